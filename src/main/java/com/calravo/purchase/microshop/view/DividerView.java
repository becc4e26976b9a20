/*
 * A plain coloured view sized as a list row, with its height given in dp by a bean.
 */
package com.calravo.purchase.microshop.view;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.calravo.purchase.R;
import com.calravo.purchase.microshop.viewbean.common.DividerViewBean;

/**
 * The gap between two shop groups of the cart.
 */
public class DividerView extends View {

    public DividerView(Context context) {
        super(context);
        setBackgroundResource(R.color.micro_gray);
    }

    public void setData(DividerViewBean bean) {
        // Converts dp to pixels and truncates toward zero; for example, 10 dp at density 3 gives
        // 30 px.
        int height = (int) (bean.getHeightDp() * getResources().getDisplayMetrics().density);
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
    }
}
