/*
 * Groups one shop's lines of an order awaiting confirmation: the shop info, which carries the
 * buyer's message, and the OrderDetailsItem lines. OrderResponsePayInfoBean holds these in its
 * buy_data list.
 */
package com.calravo.purchase.microshop.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One shop's products of an order to confirm.
 */
public class OrderDetailsBuyData implements Serializable {
    private static final long serialVersionUID = 1L;
    private OrderDetailsConfirmShopInfo shop_info;
    /**
     * Named in the singular but holds every line of the shop; it is null until set.
     */
    private ArrayList<OrderDetailsItem> item;

    public OrderDetailsConfirmShopInfo getShop_info() { return shop_info; }
    public void setShop_info(OrderDetailsConfirmShopInfo shop_info) { this.shop_info = shop_info; }
    public ArrayList<OrderDetailsItem> getItem() { return item; }
    public void setItem(ArrayList<OrderDetailsItem> item) { this.item = item; }
}
