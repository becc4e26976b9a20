/*
 * Holds the shipping reply: a status and a nested Data with the carrier name, the parcel number,
 * the trace steps as LogisticsItem and the order's products as ProductModel. Data is static, so it
 * can be built without a LogisticsBean instance.
 */
package com.calravo.purchase.microshop.bean;

import com.calravo.purchase.microshop.model.ProductModel;

import java.util.ArrayList;

/**
 * The reply to view_order_shipping_info: the carrier, the parcel number, its steps (newest first)
 * and the order's products.
 */
public class LogisticsBean {
    /**
     * There is no success helper here, unlike AddressData; callers read the raw int, which is 0
     * when unset.
     */
    private int status;
    private Data data;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }

    public static class Data {
        private String shipping_company;
        private String shipping_sn;
        /**
         * Listed newest first, per the class comment, so the first element is the latest step and
         * the last is the earliest.
         */
        private ArrayList<LogisticsItem> trace_list;
        /**
         * Reuses ProductModel, the same type the cart beans are built from.
         */
        private ArrayList<ProductModel> product_list;

        public String getShipping_company() { return shipping_company; }
        public void setShipping_company(String s) { this.shipping_company = s; }
        public String getShipping_sn() { return shipping_sn; }
        public void setShipping_sn(String s) { this.shipping_sn = s; }
        public ArrayList<LogisticsItem> getTrace_list() { return trace_list; }
        public void setTrace_list(ArrayList<LogisticsItem> list) { this.trace_list = list; }
        public ArrayList<ProductModel> getProduct_list() { return product_list; }
        public void setProduct_list(ArrayList<ProductModel> list) { this.product_list = list; }
    }
}
