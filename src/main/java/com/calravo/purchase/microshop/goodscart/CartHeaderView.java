package com.calravo.purchase.microshop.goodscart;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calravo.purchase.AppContext;

/**
 * The cart's count of products selected for checkout, read from the app's cart.
 */
public class CartHeaderView extends TextView {

    public CartHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refreshSelectedCount() {
        setText("已选 " + AppContext.getInstance().getCartManager().getCartData().getSelectedProducts().size() + " 件");
    }
}
