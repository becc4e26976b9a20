/*
 * Holds one product line of an order awaiting confirmation. It is used both in OrderDetailsBuyData
 * groups and in OrderResponsePayInfoBean's error_product_datas list. All values are strings,
 * including the count and price, so callers parse them before doing arithmetic.
 */
package com.calravo.purchase.microshop.bean;

import java.io.Serializable;

/**
 * A product line of an order to confirm: what the server prices, or why it can't be bought (message).
 */
public class OrderDetailsItem implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * product_id, version and sku_id identify the line together; the same three appear in
     * OrderProductRequestBean, so a reply line can be matched to the line that was sent.
     */
    private String product_id;
    private String version;
    private String sku_id;
    private String shop_id;
    /**
     * Parse before use: count "2" and sales_price "19.90" give a line total of 39.80.
     */
    private String count;
    private String sales_price;
    private String image_urls_head;
    private String cn_title;
    private String sku_values;
    /**
     * Per the class comment, this is filled when the line cannot be bought and is otherwise left
     * empty.
     */
    private String message;

    public String getProduct_id() { return product_id; }
    public void setProduct_id(String product_id) { this.product_id = product_id; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getSku_id() { return sku_id; }
    public void setSku_id(String sku_id) { this.sku_id = sku_id; }
    public String getShop_id() { return shop_id; }
    public void setShop_id(String shop_id) { this.shop_id = shop_id; }
    public String getCount() { return count; }
    public void setCount(String count) { this.count = count; }
    public String getSales_price() { return sales_price; }
    public void setSales_price(String sales_price) { this.sales_price = sales_price; }
    public String getImage_urls_head() { return image_urls_head; }
    public void setImage_urls_head(String image_urls_head) { this.image_urls_head = image_urls_head; }
    public String getCn_title() { return cn_title; }
    public void setCn_title(String cn_title) { this.cn_title = cn_title; }
    public String getSku_values() { return sku_values; }
    public void setSku_values(String sku_values) { this.sku_values = sku_values; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
}
