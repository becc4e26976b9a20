package com.calravo.purchase.app.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * The home page's scroll view: its header scrolls away until the tabs reach the top, then the
 * lists in the pager (see setInterceptParams) take the drags, and give them back at their top.
 */
public class MyScrollView extends ScrollView {

    private ViewPager mPager;
    private float mLastY;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The fragment's view was made: start at the top. */
    public void onCreateView() {
        scrollTo(0, 0);
    }

    /** The fragment's view is going: forget the pager. */
    public void onDestoryView() {
        mPager = null;
    }

    /** The pager whose lists scroll once the header is scrolled away. */
    public void setInterceptParams(ViewPager pager) {
        mPager = pager;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mPager != null && ev.getActionMasked() == MotionEvent.ACTION_MOVE && !canScrollVertically(1)) {
            // Header gone: drags up, and drags down while the list is not at its top, go to the list.
            float dy = ev.getY() - mLastY;
            mLastY = ev.getY();
            if (dy < 0) {
                return false;
            }
            View list = findList(currentPage());
            if (list != null && list.canScrollVertically(-1)) {
                return false;
            }
        }
        mLastY = ev.getY();
        return super.onInterceptTouchEvent(ev);
    }

    private View currentPage() {
        for (int i = 0; i < mPager.getChildCount(); i++) {
            View child = mPager.getChildAt(i);
            if (child.getLeft() == mPager.getScrollX()) {
                return child;
            }
        }
        return null;
    }

    private static View findList(View view) {
        if (view instanceof AbsListView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View list = findList(group.getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
