/*
 * Holds one product line sent with an order or a coupon request. All values are strings;
 * OrderShopRequestBean collects these as its items.
 */
package com.calravo.purchase.microshop.bean;

import java.io.Serializable;

/**
 * A product line sent with an order or a coupon request.
 */
public class OrderProductRequestBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The count is text, e.g. "3", matching the count string in OrderDetailsItem.
     */
    private String count;
    private String product_id;
    private String version;
    private String sku_id;
    /**
     * Camel-cased, unlike the other keys, so whatever JSON key it maps to is spelled differently
     * from the snake_case fields.
     */
    private String currentPrice;

    public String getCount() { return count; }
    public void setCount(String count) { this.count = count; }
    public String getProduct_id() { return product_id; }
    public void setProduct_id(String product_id) { this.product_id = product_id; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getSku_id() { return sku_id; }
    public void setSku_id(String sku_id) { this.sku_id = sku_id; }
    public String getCurrentPrice() { return currentPrice; }
    public void setCurrentPrice(String currentPrice) { this.currentPrice = currentPrice; }
}
