/*
 * Puts a MyScrollView inside the pull-to-refresh frame and sends children added after construction
 * into that scroll view, so children from a layout scroll with it. Any addView made while the base
 * constructor is still running goes to the frame itself instead.
 */
package com.calravo.purchase.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.calravo.core.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull to refresh around a MyScrollView. The children given in a layout go into the scroll view.
 */
public class MyPullToRefreshScrollView extends PullToRefreshBase<MyScrollView> {

    /**
     * This is false while the base constructor runs, because a final field reads as its default
     * until it is assigned.
     */
    private final boolean mBuilt;

    public MyPullToRefreshScrollView(Context context) {
        this(context, null);
    }

    public MyPullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is set only after super returns, so views added during base construction stay on
        // the frame.
        mBuilt = true;
    }

    @Override
    protected MyScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new MyScrollView(context);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mBuilt) {
            // Inflation adds layout children through this three-argument addView, so they land in
            // the scroll view.
            getRefreshableView().addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }
}
