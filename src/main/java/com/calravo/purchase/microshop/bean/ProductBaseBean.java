/*
 * Holds a cart product in the shape the cart update and delete requests send. init copies the ids,
 * count, version and shop id from a ProductModel. CartProductConverter builds these as the cart
 * manager's entries.
 */
package com.calravo.purchase.microshop.bean;

import com.calravo.purchase.microshop.model.ProductModel;

import java.io.Serializable;

/**
 * A cart product as the cart update and delete requests send it.
 */
public class ProductBaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The SKU key here is product_sku_id, while the order beans call it sku_id.
     */
    private String product_id;
    private String buy_num;
    private String product_sku_id;
    private String version;
    private String shop_id;

    /** Takes the product's ids and count as they are now. */
    public void init(ProductModel product) {
        // Each field is assigned from the matching ProductModel getter. The values are strings, so
        // a later setter call on the product leaves this bean unchanged.
        product_id = product.getProduct_id();
        // The count stays a string, as in the other request beans.
        buy_num = product.getBuy_num();
        product_sku_id = product.getProduct_sku_id();
        version = product.getVersion();
        shop_id = product.getShop_id();
    }

    public String getProduct_id() { return product_id; }
    public void setProduct_id(String product_id) { this.product_id = product_id; }
    public String getBuy_num() { return buy_num; }
    public void setBuy_num(String buy_num) { this.buy_num = buy_num; }
    public String getProduct_sku_id() { return product_sku_id; }
    public void setProduct_sku_id(String product_sku_id) { this.product_sku_id = product_sku_id; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getShop_id() { return shop_id; }
    public void setShop_id(String shop_id) { this.shop_id = shop_id; }
}
