/*
 * Serves as the view of a BannerPresenter. The values given to setBannerList and setCategory
 * before onActivityCreated are what the presenter gets when that method hands it this view and
 * asks for banners with mCategory. The presenter pulls the list, the pager, the dot container and
 * the attached presenter back through the getters, and it installs the adapter through
 * setPagerAdapter. A failed request hides the whole fragment. Visibility hints and isHiddenOrPause
 * tell the presenter whether the carousel is on screen.
 */
package com.calravo.purchase.banner;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calravo.core.fragment.BaseCoreMVPFragment;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.presenter.BasicTemplatePresenter;

import java.util.ArrayList;

/**
 * The banner carousel of a page: the banners its page's presenter hands it, on a BannerViewPager
 * with dots; a tap opens the banner's template.
 */
public class BannerFragment extends BaseCoreMVPFragment<BannerPresenter, IBannerView> implements IBannerView {

    /**
     * Returned as is by getBannerList. It is null until setBannerList is called.
     */
    private ArrayList<Banner> mBannerList;
    /**
     * The presenter of the page holding the carousel, returned by getAttachedPresenter.
     */
    private BasicTemplatePresenter<?, ?> mAttachedPresenter;
    /**
     * Passed to requestBannerList; it stays null if setCategory is never called.
     */
    private Banner mCategory;

    /** The banners to show and the presenter of the page they are on. */
    public void setBannerList(ArrayList<Banner> bannerList, BasicTemplatePresenter<?, ?> attachedPresenter) {
        // These are only stored. Nothing is shown until the presenter reads them.
        mBannerList = bannerList;
        mAttachedPresenter = attachedPresenter;
    }

    /** The category whose template page shows the banners (narrower banners there). */
    public void setCategory(Banner category) {
        mCategory = category;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_banner, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs before the request so the presenter holds this view before it asks for
        // banners.
        getPresenter().init(this);
        getPresenter().requestBannerList(mCategory);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint may come before the presenter exists. It is then dropped, not stored.
        if (getPresenter() != null) {
            getPresenter().setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    protected BannerPresenter createPresenter() {
        return new BannerPresenter();
    }

    @Override
    protected IBannerView getUi() {
        return this;
    }

    @Override
    public ArrayList<Banner> getBannerList() {
        return mBannerList;
    }

    @Override
    public void onRequestBannerListError() {
        // GONE hides the whole banner area, so a failed load takes no space on the page.
        rootView.setVisibility(View.GONE);
    }

    @Override
    public BannerViewPager getViewPager() {
        // The pager is looked up on each call, not cached.
        return mViewFinder.find(R.id.bannerViewPager);
    }

    @Override
    public LinearLayout getIndicatorContainer() {
        return mViewFinder.find(R.id.bannerIndicatorContainer);
    }

    @Override
    public BasicTemplatePresenter<?, ?> getAttachedPresenter() {
        return mAttachedPresenter;
    }

    @Override
    public boolean isHiddenOrPause() {
        // True when the fragment is hidden or not between onResume and onPause.
        return isHidden() || !isResumed();
    }

    @Override
    public void setPagerAdapter(PagerAdapter adapter) {
        getViewPager().setAdapter(adapter);
    }
}
