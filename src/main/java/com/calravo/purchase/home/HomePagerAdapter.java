/*
 * Pager adapter for the home tabs: it creates one page per Banner in the tab list, titled by that
 * banner and built as a HomeListFragment for its query and position. The initial response goes to
 * the first page created that is active, or to page 0 if page 0 is created while the response is
 * still held. The response is then cleared, so at most one page gets it.
 */
package com.calravo.purchase.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.calravo.purchase.app.adapter.CalravoFragmentPagerAdapter;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.Home99Response;
import com.calravo.purchase.home.list.HomeListFragment;

import java.util.ArrayList;

public class HomePagerAdapter extends CalravoFragmentPagerAdapter {

    ArrayList<Banner> mTabList = null;

    private Home99Response mResponse;

    public HomePagerAdapter(FragmentManager fm, Home99Response response, ArrayList<Banner> list) {
        super(fm);
        mTabList = list;
        mResponse = response;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabList != null && (position < mTabList.size()) && mTabList.get(position) != null ? mTabList.get(position).getTitle()
                : "";
    }

    @Override
    public int getCount() {
        return mTabList != null ? mTabList.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        HomeListFragment fragment = null;
        // A null tab or an out-of-range position yields a null fragment.
        if (mTabList != null && (position < mTabList.size()) && mTabList.get(position) != null) {
            fragment = new HomeListFragment();
            fragment.setQuery(mTabList.get(position).getQuery());
            fragment.setPosition(position);
            if (mTabList.get(position).isActive() && mResponse != null) {
                fragment.setInitResponse(mResponse);
                // Clearing the response here and in the page 0 branch means only one page is
                // initialised from it.
                mResponse = null;
            }else if(position == 0 && mResponse != null){//第一页也因直接加载
                fragment.setInitResponse(mResponse);
                mResponse = null;
            }
        }
        return fragment;
    }

}
