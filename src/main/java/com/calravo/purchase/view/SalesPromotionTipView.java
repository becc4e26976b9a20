/*
 * Shows a shop's promotion tip from the bean as one red, padded line of text.
 */
package com.calravo.purchase.view;

import android.content.Context;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.microshop.viewbean.common.SalesPromotionViewBean;

/**
 * A shop's promotion line in the cart.
 */
public class SalesPromotionTipView extends TextView {

    public SalesPromotionTipView(Context context) {
        super(context);
        setTextColor(getResources().getColor(R.color.native_font_color_red));
        // 8dp sideways and 4dp vertically in pixels; at density 2.0 that is 16 and 8.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
    }

    public void setData(SalesPromotionViewBean bean) {
        // bean must not be null.
        setText(bean.getTip());
    }
}
