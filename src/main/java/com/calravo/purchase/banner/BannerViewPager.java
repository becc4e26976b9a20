/*
 * A ViewPager that advances through a self-posting runnable. startAutoScroll schedules the first
 * turn after the interval, and each run posts the next one, so one chain runs until stopAutoScroll
 * or detach. A turn happens only when the adapter has more than one page. Asking for the page
 * after the last leaves the pager on the last page, since ViewPager clamps the index.
 */
package com.calravo.purchase.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The banner carousel's pager: turns to the next page every interval while auto-scroll runs.
 */
public class BannerViewPager extends ViewPager {

    /**
     * The interval in milliseconds; the default is five seconds.
     */
    private int mInterval = 5000;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // With no adapter or one page there is no turn, but the runnable still posts again, so
            // turning starts once more pages arrive.
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem(getCurrentItem() + 1, true);
            }
            postDelayed(this, mInterval);
        }
    };

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoScrollInterval(int interval) {
        // The new interval applies from the next posting; a post already queued keeps its old
        // delay.
        mInterval = interval;
    }

    public void startAutoScroll() {
        // The pending run is removed first, so repeated start calls keep a single chain and
        // restart the delay.
        removeCallbacks(mNext);
        postDelayed(mNext, mInterval);
    }

    public void stopAutoScroll() {
        removeCallbacks(mNext);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The chain stops here so the runnable does not keep posting itself for a detached pager.
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
