/*
 * Holds one product to add to a logged-in cart: count, product and SKU ids, shop, version and
 * track id, all as strings.
 */
package com.calravo.purchase.app.model;

import java.io.Serializable;

/**
 * One product added to a logged-in cart (add_goods_cart's product_list).
 */
public class ReqCartParam implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The count is text, the same form DBUtils keeps in its buy_num column.
     */
    private String buy_num;
    private String product_id;
    private String product_sku_id;
    private String shop_id;
    private String version;
    /**
     * DBUtils.getTrackIdByShopId returns the track id stored for a shop, or null when none is
     * stored, so this field may be null.
     */
    private String track_id;

    public String getBuy_num() { return buy_num; }
    public void setBuy_num(String buy_num) { this.buy_num = buy_num; }
    public String getProduct_id() { return product_id; }
    public void setProduct_id(String product_id) { this.product_id = product_id; }
    public String getProduct_sku_id() { return product_sku_id; }
    public void setProduct_sku_id(String product_sku_id) { this.product_sku_id = product_sku_id; }
    public String getShop_id() { return shop_id; }
    public void setShop_id(String shop_id) { this.shop_id = shop_id; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getTrack_id() { return track_id; }
    public void setTrack_id(String track_id) { this.track_id = track_id; }
}
