/*
 * Works out each item's offsets, in the pixel amounts given, from its adapter position and its
 * column.
 */
package com.prinonix.claw.widget;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps between the cells of a grid (a list is a grid of one column): horizontal between
 * columns, vertical between rows, and the same around the outside when includeEdge.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontal;
    private final int vertical;
    private final boolean includeEdge;

    public SpaceItemDecoration(int horizontal, int vertical, boolean includeEdge) {
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, gets no offsets.
        if (position < 0) {
            return;
        }
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int column = position % spanCount;
        if (includeEdge) {
            // Each column takes a share of the spacing so all gaps are equal. With 3 columns and
            // 30 px, the columns get left/right offsets of 30/10, 20/20 and 10/30, giving 30 px at
            // the edges and 10 + 20 between columns.
            outRect.left = horizontal - column * horizontal / spanCount;
            outRect.right = (column + 1) * horizontal / spanCount;
            if (position < spanCount) {
                outRect.top = vertical;
            }
            outRect.bottom = vertical;
        } else {
            // Without edges, the same 3 columns and 30 px get 0/20, 10/10 and 20/0, giving 20 + 10
            // between neighbours and nothing at the sides.
            outRect.left = column * horizontal / spanCount;
            outRect.right = horizontal - (column + 1) * horizontal / spanCount;
            if (position >= spanCount) {
                outRect.top = vertical;
            }
        }
    }
}
