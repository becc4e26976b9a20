/*
 * Serves as the view of a BrandPresenter. It finds the tab strip and the pager, gives the
 * presenter the empty view, and asks for the categories once the activity exists. The presenter
 * answers with setAdapter, which binds the strip to the pager, and notifyDataChanged later redraws
 * the tabs. Page fragments go through this fragment's child manager.
 */
package com.calravo.purchase.brand;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calravo.core.fragment.BaseCoreMVPFragment;
import com.calravo.core.widget.PagerSlidingTabStrip;
import com.calravo.purchase.R;
import com.calravo.purchase.app.adapter.BrandCategoryAdapter;

/**
 * The brands tab: the brand categories (BrandPresenter's answer) as tabs over a pager of brand
 * lists.
 */
public class BrandFragment extends BaseCoreMVPFragment<BrandPresenter, BrandPresenter.BrandUI> implements BrandPresenter.BrandUI {

    private PagerSlidingTabStrip mTabs;
    private ViewPager mPager;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTabs = mViewFinder.find(R.id.tabs);
        mPager = mViewFinder.find(R.id.pager);
        // onViewCreated runs before onActivityCreated, so the empty view is set before the request
        // starts.
        getPresenter().setEmptyView(mViewFinder.find(R.id.emptyView));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getPresenter().requestCategoryList();
    }

    @Override
    protected BrandPresenter createPresenter() {
        // The presenter gets this view when it is constructed.
        return new BrandPresenter(this);
    }

    @Override
    protected BrandPresenter.BrandUI getUi() {
        return this;
    }

    @Override
    public void setAdapter(BrandCategoryAdapter adapter) {
        mPager.setAdapter(adapter);
        // The strip is bound after the adapter is set, so it reads that adapter's pages for its
        // tabs.
        mTabs.setViewPager(mPager);
    }

    @Override
    public FragmentManager getUiFragmentManager() {
        // With the child manager, the page fragments are nested in this fragment and go with it.
        return getChildFragmentManager();
    }

    @Override
    public void notifyDataChanged() {
        // Only the tab strip is redrawn here.
        mTabs.notifyDataSetChanged();
    }
}
