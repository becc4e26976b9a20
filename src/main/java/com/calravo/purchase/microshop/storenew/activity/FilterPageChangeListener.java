/*
 * Logs the index of each newly selected page at debug level, tagged with the activity's simple
 * class name; scroll progress and scroll-state changes are ignored.
 */
package com.calravo.purchase.microshop.storenew.activity;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.calravo.core.utils.log.LogUtils;

/**
 * Follows the category tabs: logs the tab chosen.
 */
public class FilterPageChangeListener implements ViewPager.OnPageChangeListener {

    private final Activity activity;

    public FilterPageChangeListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // For example, selecting the third tab logs "tab 2".
        LogUtils.debug(activity.getClass().getSimpleName(), "tab " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
