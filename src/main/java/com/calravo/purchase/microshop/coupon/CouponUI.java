/*
 * Screen contract for order coupons: supplies the preselected coupon sn and order data, and
 * receives the adapter or the empty state.
 */
package com.calravo.purchase.microshop.coupon;

import com.calravo.core.ui.BaseUI;

import java.util.ArrayList;

/**
 * 优惠券列表
 */
public interface CouponUI extends BaseUI {
    void showNOCoupon();

    /**
     * 获取结算页面的sn
     */
    String getCouponSn();

    /**
     * 获取结算数据对象
     */
    ArrayList<Object> getOrderListData();

    void setAdapter(CouponAdapter adapter);
}
