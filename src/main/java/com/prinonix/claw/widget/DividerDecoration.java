/*
 * Adds a fixed gap before every RecyclerView item except the first, converting the dp size to
 * pixels once at construction and placing the gap above items in a vertical list or to their left
 * in a horizontal one.
 */
package com.prinonix.claw.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prinonix.claw.util.DeviceUtil;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    private int divider;

    public DividerDecoration(Context context, int baseDivider) {
        divider = DeviceUtil.dip2px(baseDivider);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Skipping adapter position 0 leaves no leading gap, so n items get n - 1 gaps.
        if (parent.getChildAdapterPosition(view) != 0) {
            if (getOrientation(parent) == LinearLayoutManager.VERTICAL) {
                outRect.top = divider;
            } else {
                outRect.left = divider;
            }
        }
    }

    private int getOrientation(RecyclerView parent) {
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            return layoutManager.getOrientation();
        } else {
            // Any other layout manager, or none at all, fails here during layout instead of
            // getting gaps on the wrong side.
            throw new IllegalStateException("DividerItemDecoration can only be used with a LinearLayoutManager.");
        }
    }
}
