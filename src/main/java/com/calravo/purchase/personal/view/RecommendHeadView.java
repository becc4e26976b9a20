package com.calravo.purchase.personal.view;

import android.content.Context;
import android.widget.TextView;

/**
 * The title over the cart's recommended products: the group's start info, or the default title.
 */
public class RecommendHeadView extends TextView {

    public RecommendHeadView(Context context) {
        super(context);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }

    public void setStartInfo(String startInfo) {
        setText(startInfo == null ? "为你推荐" : startInfo);
    }
}
