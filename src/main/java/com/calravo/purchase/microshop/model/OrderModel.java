/*
 * Carries one order as the cart and order screens use it: the shop, its products, offer flags and
 * fee strings. ViewBeanBuilder reads the shop, the product list, the coupon flag and the gift data
 * to lay out a cart group. hasBuyGiveActivity is true only when buy_give_info exists and has a
 * reached block. The showAll and selected flags are left out of JSON written by fastjson.
 */
package com.calravo.purchase.microshop.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.calravo.purchase.microshop.bean.ShopDetail;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An order of the cart and order lists: one shop's products, with the order's state and fees.
 */
public class OrderModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private ShopDetail shop_info;
    /**
     * May be null; ViewBeanBuilder checks for that before adding product rows.
     */
    private ArrayList<ProductModel> product_list;
    private boolean has_coupon;
    private BuyGiveInfo buy_give_info;
    private String order_sn;
    private int order_current_status;
    /**
     * Fees are strings as received, so callers must parse them before doing arithmetic.
     */
    private String shipping_fee;
    private String total_fee;
    private String coupon_fee;
    private boolean showAll;
    private boolean selected;

    public ShopDetail getShop_info() { return shop_info; }
    public void setShop_info(ShopDetail shop_info) { this.shop_info = shop_info; }
    public ArrayList<ProductModel> getProduct_list() { return product_list; }
    public void setProduct_list(ArrayList<ProductModel> product_list) { this.product_list = product_list; }
    /** Whether the shop has a coupon the buyer can still take. */
    public boolean hasAcceptableCoupon() { return has_coupon; }
    public void setHas_coupon(boolean has_coupon) { this.has_coupon = has_coupon; }
    /** Whether the shop runs a buy-and-get-a-gift activity. */
    public boolean hasBuyGiveActivity() { return buy_give_info != null && buy_give_info.getCurrentBuyGiveBlock() != null; }
    public BuyGiveInfo getBuy_give_info() { return buy_give_info; }
    public void setBuy_give_info(BuyGiveInfo buy_give_info) { this.buy_give_info = buy_give_info; }
    public String getOrder_sn() { return order_sn; }
    public void setOrder_sn(String order_sn) { this.order_sn = order_sn; }
    public int getOrder_current_status() { return order_current_status; }
    public void setOrder_current_status(int status) { this.order_current_status = status; }
    public String getShipping_fee() { return shipping_fee; }
    public void setShipping_fee(String shipping_fee) { this.shipping_fee = shipping_fee; }
    public String getTotal_fee() { return total_fee; }
    public void setTotal_fee(String total_fee) { this.total_fee = total_fee; }
    public String getCoupon_fee() { return coupon_fee; }
    public void setCoupon_fee(String coupon_fee) { this.coupon_fee = coupon_fee; }
    /**
     * serialize = false keeps this screen flag out of JSON written from this object, and the same
     * holds for selected below.
     */
    @JSONField(serialize = false)
    public boolean isShowAll() { return showAll; }
    public void setShowAll(boolean showAll) { this.showAll = showAll; }
    @JSONField(serialize = false)
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
