package com.calravo.purchase.microshop.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The row under an order's first three products: how many more items it holds; a tap shows them.
 */
public class ProductMoreView extends TextView {

    public ProductMoreView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }

    public void setProductMore(int count) {
        setText("查看其余" + count + "件商品");
    }
}
