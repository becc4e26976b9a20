// Stand-in for BaseRecyclerViewAdapterHelper's touch-based click listeners (com.chad.library,
// not served): turns a single tap on a RecyclerView of a BaseQuickAdapter into the tapped data
// row, and the registered child view (BaseViewHolder.addOnClickListener) under the tap, if any.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Only single taps are reported here. The library's SimpleClickListener also detects long presses
 * on rows and child views and passes them to onItemLongClick and onItemChildLongClick.
 */
abstract class TapListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector detector;
    private RecyclerView recyclerView;

    /** child is the registered child view under the tap, or null. */
    abstract void onTap(BaseQuickAdapter adapter, BaseViewHolder holder, View child, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (detector == null || recyclerView != rv) {
            recyclerView = rv;
            detector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent up) {
                    dispatchTap(up);
                    return false;
                }
            });
        }
        detector.onTouchEvent(e);
        return false;
    }

    private void dispatchTap(MotionEvent e) {
        View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (row == null || !(recyclerView.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(row);
        int position = holder.getAdapterPosition() - adapter.getHeaderLayoutCount();
        if (!(holder instanceof BaseViewHolder) || position < 0 || position >= adapter.getData().size()) {
            return;
        }
        BaseViewHolder baseHolder = (BaseViewHolder) holder;
        onTap(adapter, baseHolder, childUnder(baseHolder, e), position);
    }

    private static View childUnder(BaseViewHolder holder, MotionEvent e) {
        int x = (int) e.getRawX();
        int y = (int) e.getRawY();
        for (int id : holder.getChildClickViewIds()) {
            View child = holder.getView(id);
            if (child == null || !child.isShown() || !child.isEnabled() || !child.isClickable()) {
                continue;
            }
            int[] at = new int[2];
            child.getLocationOnScreen(at);
            if (new Rect(at[0], at[1], at[0] + child.getWidth(), at[1] + child.getHeight()).contains(x, y)) {
                return child;
            }
        }
        return null;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
