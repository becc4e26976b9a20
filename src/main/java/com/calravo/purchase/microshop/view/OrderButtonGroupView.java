/*
 * Inflates three button slots and a divider into itself and returns each slot for the owner to
 * label or show. Every getter looks its view up again on each call.
 */
package com.calravo.purchase.microshop.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.purchase.R;

/**
 * An order's row of up to three action buttons, filled from the right, and the divider below it.
 */
public class OrderButtonGroupView extends LinearLayout {

    public OrderButtonGroupView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // The layout's children are added to this view, so the lookups below search this tree.
        inflate(context, R.layout.orders_button_group_view, this);
    }

    public TextView getLeftButtonView() {
        return (TextView) findViewById(R.id.orders_button_left);
    }

    public TextView getCenterButtonView() {
        return (TextView) findViewById(R.id.orders_button_center);
    }

    public TextView getRightButtonView() {
        return (TextView) findViewById(R.id.orders_button_right);
    }

    public void showDivider(boolean show) {
        // GONE rather than INVISIBLE, so a hidden divider takes up no space.
        findViewById(R.id.orders_button_divider).setVisibility(show ? VISIBLE : GONE);
    }
}
