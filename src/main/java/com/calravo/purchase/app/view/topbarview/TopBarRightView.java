/*
 * A horizontal row with a plain text button and a cart text to its right. The cart is hidden until
 * setShopCartVisible(true). Each of the two has its own click-listener setter, and TopBarVeiw
 * turns the cart on or off by style.
 */
package com.calravo.purchase.app.view.topbarview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The top bar's right side: a text button, and the cart button of the basic style.
 */
public class TopBarRightView extends LinearLayout {

    private final TextView textView;
    private final TextView cartView;

    public TopBarRightView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        textView = new TextView(context);
        cartView = new TextView(context);
        cartView.setText("购物车");
        // GONE takes no width, so the row is only as wide as the text button until the cart is
        // shown.
        cartView.setVisibility(GONE);
        // Order of adding: the text button first, so the cart sits to its right.
        addView(textView);
        addView(cartView);
    }

    public TextView getTextView() {
        return textView;
    }

    public void setShopCartVisible(boolean visible) {
        // GONE, not INVISIBLE, gives the width back when the cart is hidden, so the wrap-content
        // right view shrinks.
        cartView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnRightTextViewClickListener(View.OnClickListener listener) {
        textView.setOnClickListener(listener);
    }

    public void setOnShopCartViewClickListener(View.OnClickListener listener) {
        cartView.setOnClickListener(listener);
    }
}
