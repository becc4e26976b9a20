/*
 * A pull-to-refresh frame whose refreshable view is an InnerListView it creates itself.
 */
package com.calravo.purchase.app.view.mhvp;

import android.content.Context;
import android.util.AttributeSet;

import com.calravo.core.pulltorefresh.library.PullToRefreshBase;

/**
 * A shop page's list in a pull-to-refresh frame.
 */
public class PullToRefreshInnerListView extends PullToRefreshBase<InnerListView> {

    public PullToRefreshInnerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected InnerListView createRefreshableView(Context context, AttributeSet attrs) {
        // Passing null attrs means the list takes none of the frame's XML attributes.
        InnerListView list = new InnerListView(context, null);
        // This gives the list the platform's standard list id, so findViewById(android.R.id.list)
        // finds it.
        list.setId(android.R.id.list);
        return list;
    }
}
