/*
 * Wraps a coupon list reply: BaseInfo's status and info, then data holding one page of coupons and
 * whether another page follows.
 */
package com.calravo.purchase.app.model;

import java.util.ArrayList;

/**
 * The reply to the coupon lists: status, message and a page of coupons.
 */
public class CouponResponse extends BaseInfo {
    private Data data;

    public Data getData() { return data; }
    public void setData(Data data) { this.data = data; }

    public static class Data {
        private ArrayList<Coupon> coupon_list;
        /**
         * has_next is false when the reply omits it, so a missing flag ends paging.
         */
        private boolean has_next;

        public ArrayList<Coupon> getCoupon_list() { return coupon_list; }
        public void setCoupon_list(ArrayList<Coupon> coupon_list) { this.coupon_list = coupon_list; }
        public boolean hasNext() { return has_next; }
        public void setHas_next(boolean has_next) { this.has_next = has_next; }
    }
}
