/*
 * Holds a product as its detail page shows it: the icon, the id, the title, the prices, the
 * postage, the purchase count, the descriptions, the share link and the shop. It also carries
 * state, version, max_version, stock and a favourite flag. Text values are strings; the counters
 * are ints and start at 0, and fav starts false.
 */
package com.calravo.purchase.microshop.bean.comm;

import java.io.Serializable;

/**
 * A product as its detail page shows it.
 */
public class Product implements Serializable {
    private static final long serialVersionUID = 1L;
    private String icon;
    private String product_id;
    private String title;
    /**
     * The prices are strings; parse them before comparing or adding, e.g. "99.00" against
     * "129.00".
     */
    private String selling_price;
    private String original_price;
    private String postage_price;
    /**
     * A string count, unlike stock, which is an int.
     */
    private String purchase_count;
    private String desc;
    /**
     * Kept apart from desc; this class does not tie the two together.
     */
    private String web_desc;
    private String share_url;
    private String shop_id;
    private int state;
    /**
     * An int here, while the cart and order beans carry version as a string, so convert it when
     * building them: 3 becomes "3".
     */
    private int version;
    private int max_version;
    /**
     * Starts at 0 when unset, which reads the same as a product with no stock.
     */
    private int stock;
    /**
     * Starts false when the value is never set.
     */
    private boolean fav;

    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getProduct_id() { return product_id; }
    public void setProduct_id(String product_id) { this.product_id = product_id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSelling_price() { return selling_price; }
    public void setSelling_price(String selling_price) { this.selling_price = selling_price; }
    public String getOriginal_price() { return original_price; }
    public void setOriginal_price(String original_price) { this.original_price = original_price; }
    public void setPostage_price(String postage_price) { this.postage_price = postage_price; }
    public String getPurchase_count() { return purchase_count; }
    public void setPurchase_count(String purchase_count) { this.purchase_count = purchase_count; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getWeb_desc() { return web_desc; }
    public void setWeb_desc(String web_desc) { this.web_desc = web_desc; }
    public void setShare_url(String share_url) { this.share_url = share_url; }
    public String getShop_id() { return shop_id; }
    public void setShop_id(String shop_id) { this.shop_id = shop_id; }
    public void setState(int state) { this.state = state; }
    public int getVersion() { return version; }
    public void setVersion(int version) { this.version = version; }
    public void setMax_version(int max_version) { this.max_version = max_version; }
    public int getStock() { return stock; }
    public void setStock(int stock) { this.stock = stock; }
    public boolean isFav() { return fav; }
    public void setFav(boolean fav) { this.fav = fav; }
}
