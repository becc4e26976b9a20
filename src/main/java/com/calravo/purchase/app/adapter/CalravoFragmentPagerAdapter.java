package com.calravo.purchase.app.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * A FragmentPagerAdapter whose page fragments can be found by the tag it gives them.
 */
public abstract class CalravoFragmentPagerAdapter extends FragmentPagerAdapter {

    public CalravoFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /** The tag FragmentPagerAdapter gives the page at position of the pager viewId. */
    public static String makeFragmentName(int viewId, int position) {
        return "android:switcher:" + viewId + ":" + position;
    }
}
