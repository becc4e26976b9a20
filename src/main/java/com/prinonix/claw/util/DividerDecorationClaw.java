/*
 * Spacing between RecyclerView rows, converted from dp to pixels once at construction.
 */
package com.prinonix.claw.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A gap of the given dp above every row but the first.
 */
public class DividerDecorationClaw extends RecyclerView.ItemDecoration {
    private final int divider;

    public DividerDecorationClaw(Context context, int dp) {
        divider = DeviceUtil.dip2px(context.getResources(), dp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 gets no top gap, and neither does a view with no adapter position (-1), so
        // gaps appear only between rows.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = divider;
        }
    }
}
