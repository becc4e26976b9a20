/*
 * Holds a cart or order group's shop: its id, its name, the header name and whether it is an
 * overseas shop. It also keeps two cart selection flags, one for each mode. fastjson annotations
 * map the overseas flag to its JSON key and keep the selection flags out of the JSON written.
 */
package com.calravo.purchase.microshop.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * The shop of a cart or order group, with the cart's selection flags of its two modes.
 */
public class ShopDetail implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String cn_name;
    private String shop_header;
    /**
     * The snake_case field sits behind camelCase accessors; the annotations below tie them to the
     * JSON key.
     */
    private boolean over_sea_shop;
    private boolean showModelSelected;
    private boolean editModelSelected;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getCn_name() { return cn_name; }
    public void setCn_name(String cn_name) { this.cn_name = cn_name; }
    /** The name shown on the shop's header. */
    public String getShop_header() { return shop_header; }
    public void setShop_header(String shop_header) { this.shop_header = shop_header; }
    /**
     * Without the name, fastjson would use the property name overSeaShop and miss the
     * over_sea_shop key.
     */
    @JSONField(name = "over_sea_shop")
    public boolean isOverSeaShop() { return over_sea_shop; }
    @JSONField(name = "over_sea_shop")
    public void setOverSeaShop(boolean overSeaShop) { this.over_sea_shop = overSeaShop; }
    /**
     * The flag is left out of the JSON written; its setter has no annotation.
     */
    @JSONField(serialize = false)
    public boolean isShowModelSelected() { return showModelSelected; }
    public void setShowModelSelected(boolean selected) { this.showModelSelected = selected; }
    /**
     * Kept apart from the show-mode flag, so a shop can be selected in one mode and not the other.
     */
    @JSONField(serialize = false)
    public boolean isEditModelSelected() { return editModelSelected; }
    public void setEditModelSelected(boolean selected) { this.editModelSelected = selected; }
}
