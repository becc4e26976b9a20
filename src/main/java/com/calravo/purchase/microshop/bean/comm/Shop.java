/*
 * Carries a shop's id, name, icon and list of contact numbers as plain settable fields for a
 * product detail. It can be serialized along with that detail.
 */
package com.calravo.purchase.microshop.bean.comm;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The shop of a product detail, with its service QQ numbers.
 */
public class Shop implements Serializable {
    private static final long serialVersionUID = 1L;
    private String shop_id;
    private String shop_name;
    private String icon;
    /**
     * setQqs stores the caller's list itself, without copying it, so later changes the caller
     * makes to that list show up here.
     */
    private ArrayList<String> qqs;

    public String getShop_id() { return shop_id; }
    public void setShop_id(String shop_id) { this.shop_id = shop_id; }
    public String getShop_name() { return shop_name; }
    public void setShop_name(String shop_name) { this.shop_name = shop_name; }
    public void setIcon(String icon) { this.icon = icon; }
    public void setQqs(ArrayList<String> qqs) { this.qqs = qqs; }
}
