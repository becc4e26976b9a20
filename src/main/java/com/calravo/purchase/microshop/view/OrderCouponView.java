/*
 * Shows an order's coupon discount as one line of text inflated into this FrameLayout; each
 * constructor runs initViews, which caches the fee TextView that setCouponFeeText later writes to.
 */
package com.calravo.purchase.microshop.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.app.utils.PixelUtil;

/**
 *  订单中的优惠券Item
 */
public class OrderCouponView extends FrameLayout {

    private TextView couponFee;

    public OrderCouponView(Context context) {
        super(context);
        initViews(context);
    }

    public OrderCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public OrderCouponView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }
    
    @SuppressLint("SetTextI18n")
    private void initViews(Context context) {
        // Left and right padding both come from PixelUtil.dip2px(10f); top and bottom stay 0.
        setPadding(PixelUtil.dip2px(10f), 0, PixelUtil.dip2px(10f), 0);
        View rootView = inflate(context, R.layout.order_coupon_bar, this);
        couponFee = (TextView) rootView.findViewById(R.id.couponFee);
    }
    
    public void setCouponFeeText(String couponFeeText) {
    	// Null or empty input shows a zero discount instead of a bare prefix, e.g. "" gives "减 ¥0"
    	// while "5.00" gives "减 ¥5.00".
    	if(TextUtils.isEmpty(couponFeeText)) {
    		couponFee.setText("减 ¥0");
    	} else {
    		couponFee.setText("减 ¥" + couponFeeText);
    	}
    }
}
