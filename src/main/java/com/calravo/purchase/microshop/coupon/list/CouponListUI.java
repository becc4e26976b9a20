/*
 * Callbacks CouPonListPresenter drives: adapter binding, the empty state and ending the refresh
 * indicator.
 */
package com.calravo.purchase.microshop.coupon.list;

import com.calravo.core.ui.BaseUI;

/**
 * 优惠券列表
 */
public interface CouponListUI extends BaseUI {
    void showNOCoupon();

    void setAdapter(CouponListAdapter adapter);
    
    void onRefreshComplete();
}
