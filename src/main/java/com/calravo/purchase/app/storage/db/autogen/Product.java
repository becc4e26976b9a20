/*
 * Ties one SKU of a product to its count and a version, and holds the Shop the row belongs to.
 * getShop_id reads the id through that Shop, so the shop id is stored only once per shop object.
 */
package com.calravo.purchase.app.storage.db.autogen;

import java.io.Serializable;

/**
 * A row of the guest cart: one product SKU and its count, in its shop.
 */
public class Product implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long id;
    private String product_id;
    /**
     * The count is kept as a String, so no numeric range is checked here.
     */
    private String buy_num;
    private String product_sku_id;
    private String version;
    private Shop shop;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getProduct_id() { return product_id; }
    public void setProduct_id(String product_id) { this.product_id = product_id; }
    public String getBuy_num() { return buy_num; }
    public void setBuy_num(String buy_num) { this.buy_num = buy_num; }
    public String getProduct_sku_id() { return product_sku_id; }
    public void setProduct_sku_id(String product_sku_id) { this.product_sku_id = product_sku_id; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public Shop getShop() { return shop; }
    public void setShop(Shop shop) { this.shop = shop; }

    /**
     * Returns null instead of throwing when no Shop is attached, so it can be called on any row.
     */
    public String getShop_id() {
        return shop == null ? null : shop.getShop_id();
    }
}
