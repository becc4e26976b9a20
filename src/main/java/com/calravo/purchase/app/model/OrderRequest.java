/*
 * Holds one product line of an order to confirm: product id, SKU id, version and count, all as
 * strings that are sent as given. Being Serializable, it can be written whole with Java
 * serialization.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;

/**
 * One product line of an order to confirm (order_affirm's order_data).
 */
public class OrderRequest implements Serializable {
    private static final long serialVersionUID = 1L;
    private String product_id;
    private String sku_id;
    private String version;
    /**
     * The count is text; nothing here checks that it is a number.
     */
    private String count;

    public String getProduct_id() { return product_id; }
    public void setProduct_id(String product_id) { this.product_id = product_id; }
    public String getSku_id() { return sku_id; }
    public void setSku_id(String sku_id) { this.sku_id = sku_id; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getCount() { return count; }
    public void setCount(String count) { this.count = count; }
}
