/*
 * Expects mViews to be laid out as [copy of last banner, banners…, copy of first banner] with one
 * dot per real banner. onPageSelected turns a pager position into a dot index and records it. When
 * scrolling stops on a copy, onPageScrollStateChanged jumps without animation to the real page.
 * mPosition is the state the two methods share.
 */
package com.calravo.purchase.banner;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Banner;

import java.util.ArrayList;

/**
 * Marks the current banner's dot, and turns the copies at both ends (last banner first, first
 * banner last) into the banner they copy once the pager settles, so the carousel wraps around.
 */
class OnBannerPageChangeListener implements ViewPager.OnPageChangeListener {

    private final BannerViewPager mPager;
    private final LinearLayout mIndicators;
    private final ArrayList<ImageView> mViews;
    private final ArrayList<Banner> mBanners;
    /**
     * The last selected position, read when the pager settles.
     */
    private int mPosition;

    OnBannerPageChangeListener(BannerViewPager pager, LinearLayout indicators, ArrayList<ImageView> views,
            ArrayList<Banner> banners) {
        mPager = pager;
        mIndicators = indicators;
        mViews = views;
        mBanners = banners;
    }

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        int dots = mIndicators.getChildCount();
        // With no dots there is nothing to mark, but the position is already recorded for the wrap
        // jump.
        if (dots == 0) {
            return;
        }
        // Example with three banners and five views: position 0 gives dot 2, position 4 gives dot
        // 0, and position 2 gives dot 1.
        int current = position == 0 ? dots - 1 : position == mViews.size() - 1 ? 0 : position - 1;
        for (int i = 0; i < dots; i++) {
            ((ImageView) mIndicators.getChildAt(i)).setImageResource(
                    i == current ? R.drawable.icon_indicator_selected : R.drawable.icon_indicator_normal);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        int count = mViews.size();
        // Acts only when the pager is idle, when there are at least three views (so copies exist),
        // and when the banner list has the same length as the view list.
        if (state != ViewPager.SCROLL_STATE_IDLE || count < 3 || mBanners.size() != count) {
            return;
        }
        if (mPosition == 0) {
            // With five views, this moves from 0 to 3, the real last banner. Without animation the
            // user sees no change.
            mPager.setCurrentItem(count - 2, false);
        } else if (mPosition == count - 1) {
            // With five views, this moves from 4 to 1, the real first banner.
            mPager.setCurrentItem(1, false);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
