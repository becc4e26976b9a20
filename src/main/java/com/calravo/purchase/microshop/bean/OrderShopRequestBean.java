/*
 * Holds one shop's part of an order in the fare and pay requests. It carries the shop's id and
 * name, a track id, the buyer's message and the OrderProductRequestBean lines.
 */
package com.calravo.purchase.microshop.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One shop's part of an order (order_data of the fare and pay requests).
 */
public class OrderShopRequestBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String shop_id;
    private String cn_name;
    private String track_id;
    /**
     * One message per shop, matching leverMessage in OrderDetailsConfirmShopInfo on the reply
     * side.
     */
    private String message;
    /**
     * Null until setItems is called; the list is stored as given.
     */
    private ArrayList<OrderProductRequestBean> items;

    public String getShop_id() { return shop_id; }
    public void setShop_id(String shop_id) { this.shop_id = shop_id; }
    public String getCn_name() { return cn_name; }
    public void setCn_name(String cn_name) { this.cn_name = cn_name; }
    public String getTrack_id() { return track_id; }
    public void setTrack_id(String track_id) { this.track_id = track_id; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public ArrayList<OrderProductRequestBean> getItems() { return items; }
    public void setItems(ArrayList<OrderProductRequestBean> items) { this.items = items; }
}
