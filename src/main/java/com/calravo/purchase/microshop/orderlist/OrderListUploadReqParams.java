/*
 * Request bean that claims guest orders for the signed-in account. It carries the common client
 * fields, the method name, the auth token and the stored orders, with a getter and setter for each
 * field.
 */
package com.calravo.purchase.microshop.orderlist;

import com.calravo.purchase.app.storage.db.autogen.Order;

import java.util.List;

/**
 * The request that claims the guest orders for the signed-in account (anonymous_orders_belonging).
 */
public class OrderListUploadReqParams {
    private String client_type;
    private String client_version;
    private String imei;
    private String method;
    /**
     * Holds whole `Order` records from the database package, not plain strings.
     */
    private List<Order> ordersn_list;
    private String package_name;
    private String token;

    public String getClient_type() { return client_type; }
    public void setClient_type(String client_type) { this.client_type = client_type; }
    public String getClient_version() { return client_version; }
    public void setClient_version(String client_version) { this.client_version = client_version; }
    public String getImei() { return imei; }
    public void setImei(String imei) { this.imei = imei; }
    public String getMethod() { return method; }
    public void setMethod(String method) { this.method = method; }
    public List<Order> getOrdersn_list() { return ordersn_list; }
    public void setOrdersn_list(List<Order> ordersn_list) { this.ordersn_list = ordersn_list; }
    public String getPackage_name() { return package_name; }
    public void setPackage_name(String package_name) { this.package_name = package_name; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
}
