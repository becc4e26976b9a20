/*
 * Loads the home page's data and fills the screen from it: requestHomeInitData sends a JSON query
 * naming module "99", and onSuccess stores the response and passes its data to handleHeader.
 * handleHeader replaces the banner and event child fragments when their lists change, and sets up
 * the tab pager once. HomeRefreshEvent messages from EventBus can also end a pull-to-refresh or
 * push new header data through the same handleHeader path. Events are delivered only between
 * onCreateView and onDestoryView, and every view call is skipped until init has supplied the view.
 */
package com.calravo.purchase.home;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.calravo.core.exception.ErrorHandlerExecutor;
import com.calravo.core.exception.NetWorkError;
import com.calravo.core.pulltorefresh.library.PullToRefreshBase;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.http.Params;
import com.calravo.purchase.app.http.URL;
import com.calravo.purchase.app.http.error.EmptyViewErrorHandler;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.Home99Response;
import com.calravo.purchase.app.presenter.BasicTemplatePresenter;
import com.calravo.purchase.banner.BannerFragment;
import com.calravo.purchase.event.EventFragment;
import com.calravo.purchase.statistic.umengstat.UmengStat;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页Presenter
 *
 */
public class HomePresenter extends BasicTemplatePresenter<IHomeView, Home99Response> {

    /**
     * Set by init; each use checks for null, so callbacks that arrive before init make no view
     * calls.
     */
    private IHomeView mView = null;
    private Home99Response mResponse = null;

    /**
     * Last lists placed in fragments, compared by reference: the same list object is not shown
     * twice, but a new list with equal contents still replaces the fragment.
     */
    private ArrayList<Banner> mBannerList = null;
    private ArrayList<Banner> mEventList = null;

    /**
     * Stays null until data arrives with a non-null tab list, so the pager adapter is built at
     * most once; while the tab list is null, each header update tries again.
     */
    private ArrayList<Banner> mTabList;
    private HomePagerAdapter mAdapter;

    /**
     * Set by any onSuccess call, even one whose response is empty or failed, which stops
     * onHiddenChanged from requesting again.
     */
    private boolean mIsInitDataLoaded = false;

    public HomePresenter() {
        super(true);
    }

    @Override
    public String getDefaultQuery() {
        // Produces the JSON text {"module":"99"}, which requestHomeInitData wraps as the request
        // parameters.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("module", "99");
        return JSON.toJSONString(map);
    }

    @Override
    public String getDefaultTemplate() {
        return "JKJ";
    }

    public void init(IHomeView ui) {
        mView = ui;
    }

    public void onDestoryView() {
        EventBus.getDefault().unregister(this);
    }

    public void onCreateView() {
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus calls this on the main thread for each posted HomeRefreshEvent; an event with no
     * type is ignored.
     */
    public void onEventMainThread(HomeRefreshEvent event) {

        if (null != event && null != event.getEventType()) {
            switch (event.getEventType()) {
                case EVENT_REFRESH_COMPLETED:
                    if (null != mView) {
                        mView.onRefreshComplete();
                    }
                    break;
                case EVENT_REQUEST_HEADER_DATA_COMPLETED:
                    handleHeader(event.getData());
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * handle event header and banner
     *
     * @param data
     */
    private void handleHeader(Home99Response.Data data) {
        // A detached fragment has no usable child fragment manager, so nothing is built for it.
        if (data == null || mView == null || mView.isFragmentDetached()) {
            return;
        }
        // Both fragment replacements go into this one transaction. commitAllowingStateLoss lets
        // the commit run even after the fragment state has been saved, where a plain commit would
        // throw.
        FragmentTransaction fragmentTransaction = mView.getChildFragmentManager().beginTransaction();

        // A banner fragment is made only for a non-empty list that differs from the one already
        // shown.
        if (null != data.getBannerList()
                && data.getBannerList().size() > 0
                && mBannerList != data.getBannerList()) {
            BannerFragment headerFragment = new BannerFragment();
            headerFragment.setBannerList(data.getBannerList(), this);
            fragmentTransaction.replace(R.id.bannerHeaderHome, headerFragment);
            mBannerList = data.getBannerList();
        }

        if (null != data.getEventList()
                && data.getEventList().size() > 0
                && mEventList != data.getEventList()) {
            EventFragment eventFragment = new EventFragment();
            eventFragment.setEventList(data.getEventList());
            eventFragment.setPresenter(this);
            fragmentTransaction.replace(R.id.eventHeaderHome, eventFragment);
            mEventList = data.getEventList();
        }
        fragmentTransaction.commitAllowingStateLoss();

        // The adapter receives whatever mResponse holds at this point, which is null if header
        // data came by event before any onSuccess.
        if (mTabList == null) {
            mTabList = data.getTabList();
            mAdapter = new HomePagerAdapter(mView.getChildFragmentManager(),
                    mResponse, mTabList);
            mView.setViewPagerAdapter(mAdapter);
            if (null != mTabList) {
                int count = mTabList.size();
                int defaultIndex = -1;
                // The loop does not stop at a match, so the last active tab wins: with tabs 1 and
                // 3 active, the pager moves to 1 and then to 3.
                for (int index = 0; index < count; index++) {
                    Banner banner = mTabList.get(index);
                    if (null != banner && banner.isActive()) {
                        defaultIndex = index;
                        mView.setCurrentItem(index);
                    }
                }

                // With no active tab, the pager opens on the first page.
                if (defaultIndex == -1) {
                    mView.setCurrentItem(0);
                }
                mView.showMask();
            }
        }

    }

    /**
     * request home init data
     */
    public void requestHomeInitData() {
        execute(URL.API, Params.getRequestParams(getDefaultQuery()), Home99Response.class);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads when the page becomes visible, but only if no response has ever been handled.
        if (!hidden && !this.mIsInitDataLoaded && mResponse == null) {
            requestHomeInitData();
        }

    }

    @Override
    public void onRefreshButtonClick(View v) {
        requestHomeInitData();
    }

    @Override
    protected void onPreExecute() {
        // Shows the content instead of any earlier empty state, and turns pull-to-refresh off
        // while the request runs; a usable response turns it back on in onSuccess.
        if (mEmptyView != null) {
            mEmptyView.showContent();
        }

        showProgressDialog();
        if (mView != null) {
            mView.setRefreshMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    @Override
    public void onSuccess(Home99Response response) {

        mIsInitDataLoaded = true;
        dismissProgressDialog();
        // A null response, null data or a failed request all show the empty view and record the
        // "kong" statistics event.
        if (response == null || response.getData() == null
                || !response.isRequestSuccess()) {
            if (mEmptyView != null) {
                mEmptyView.showEmptyView();
            }
            UmengStat.onEvent(CalravoApplication.getContext(), "kong");
            return;
        }

        if (mEmptyView != null) {
            mEmptyView.showContent();
        }
        if (mView != null) {
            mView.setRefreshMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }

        // Must be stored before handleHeader runs, because the pager adapter is built with this
        // field.
        this.mResponse = response;

        if (getUi() != null && response.getData().getInfo() != null) {
            getUi().showTodayUpateTips(response.getData().getInfo().getTodayProductInfo());
        }

        handleHeader(response.getData());

    }

    @Override
    public void onFailure(NetWorkError error) {
        dismissProgressDialog();
        // The empty view gets the error so it can show the failure state in place of the content.
        ErrorHandlerExecutor.execute(new EmptyViewErrorHandler(getActivity(),
                mEmptyView), error);
    }
}
