/*
 * Drives a front list screen: it owns a FrontModel, takes its callbacks, and hands each list to a
 * ViewOptions object built from the template, which fills the UI. Scroll, refresh and retry events
 * call into the model, and its results come back through the FrontModelListener methods. Query and
 * template are kept across recreation through the saved-state bundle, and the ad key from each
 * response is reused for page-view statistics. onCreate must run before any request method,
 * because it creates the model and, when none was set, the view options.
 */
package com.calravo.purchase.frontpage;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.BaseAdapter;

import com.calravo.core.exception.ErrorHandlerExecutor;
import com.calravo.core.exception.NetWorkError;
import com.calravo.core.ui.BaseUI;
import com.calravo.core.utils.debug.DebugLog;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.http.error.EmptyViewErrorHandler;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.Brand;
import com.calravo.purchase.app.model.BrandResponse;
import com.calravo.purchase.app.model.IBaseParams;
import com.calravo.purchase.app.model.IResponse;
import com.calravo.purchase.app.model.Info;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.presenter.BasicTemplatePresenter;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.utils.CalravoUtils;
import com.calravo.purchase.frontpage.viewoptions.ViewOptions;
import com.calravo.purchase.frontpage.viewoptions.ViewOptionsFactory;
import com.calravo.purchase.statistic.culiustat.CalravoStatPvHelper;
import com.calravo.purchase.statistic.umengstat.UmengStat;

import java.util.ArrayList;

public class FrontListPresenter extends BasicTemplatePresenter<FrontListPresenter.FrontListUI, BrandResponse>
        implements FrontModel.FrontModelListener {

    /**
     * 列表页UI接口，方便Presenter统一处理。
     * 
     */
    public interface FrontListUI extends BaseUI {

        void setTextTitle(String title);

        void setListAdapter(BaseAdapter baseAdapter, int mode);

        void setListColumnNum(int num);

        FragmentManager getListFragmentManager();

        /**
         * 下拉刷新完成
         */
        void onRefreshComplete();

        void addUpdateHeaderView(String text);

        void removeUpdateHeaderView();

        boolean isDead();

        /**
         * 获取Header View的数量
         */
        int getHeaderViewCount();

        /**
         * 设置ListView的Header View，即Banner View
         */
        void setHeaderView(View view);

        void addLastPageView(View lastPageView);

        void removeLastPageView();
    }

    private static final String TAG = "Front[FrontListPresenter]";

    private static final String KEY_QUERY = "savedQuery";
    private static final String KEY_TEMPLAE = "savedTemplates";

    private FrontListUI mListUi;
    private FrontModel mModel;

    /**
     * 此类所有逻辑分发给此类
     */
    ViewOptions mViewOptions;

    public FrontListPresenter(FrontListUI brandUi) {
        super(true);
        mListUi = brandUi;

        // 设置底部ZDMListLastPageView
        setLastPageText(R.string.footer_zdm);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The saved query and template are put into mQuery and mTemplate before super.onCreate
        // runs, so they are already set during the base setup.
        restoreData(savedInstanceState);
        super.onCreate(savedInstanceState);

        mModel = new FrontModel();
        mModel.setListener(this);

        // A ViewOptions given earlier through setViewOptions is kept; only when none exists is one
        // built from the current template, and it is then bound to the activity, the UI and this
        // presenter.
        if (mViewOptions == null) {
            ViewOptionsFactory viewOptionsFactory = new ViewOptionsFactory();
            mViewOptions = viewOptionsFactory.createViewOptions(getTemplate());
            mViewOptions.setDelegate(getActivity(), mListUi, this);
        }
    }

    private void restoreData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mQuery = savedInstanceState.getString(KEY_QUERY);
            mTemplate = savedInstanceState.getString(KEY_TEMPLAE);
        }
    }

    public void requestList() {
        // The response class comes from the view options, so each template parses its own response
        // type; the model ignores this call while a load is running or after the last page.
        mModel.requestList(getQuery(), mViewOptions.getResponseClazz());
    }

    @Override
    public void onPreExecute() {
        DebugLog.v(TAG, "onPreExecute");
        // Hides any empty or error view before loading; FrontModel calls this only while it has no
        // data yet, so later pages show no progress dialog.
        if (mEmptyView != null) {
            mEmptyView.showContent();
        }
        showProgressDialog();
    }

    @Override
    public void onSuccess(IResponse task) {
        // The ad key is stored per response. getCalravoStatPvInfo reads it back through getKey().
        setKey(task.getData().getAdKey());
        mViewOptions.onExtraView(task);
    }

    @Override
    public void onBannerListResponse(ArrayList<Banner> list) {
        DebugLog.v(TAG, "onBannerListResponse, size-->" + list.size());
        mViewOptions.onBannerList(list);
    }

    @Override
    public void onEventListResponse(ArrayList<Banner> list) {
        DebugLog.v(TAG, "onEventListResponse, size-->" + list.size());
        mViewOptions.onEventList(list);
    }

    @Override
    public void onTabListResponse(ArrayList<Banner> list) {
        DebugLog.v(TAG, "onTabListResponse, size-->" + list.size());
        mViewOptions.onTabList(list);
    }

    @Override
    public void onProductListResponse(ArrayList<Product> list) {
        DebugLog.v(TAG, "onProductListResponse, size-->" + list.size());
        mViewOptions.onProductList(list);
    }

    @Override
    public void onBrandListResponse(ArrayList<Brand> list) {
        DebugLog.v(TAG, "onBrandListResponse, size-->" + list.size());
        mViewOptions.onBrandList(list);
    }

    @Override
    public void onUpdateInfo(Info info) {
        DebugLog.v(TAG, "onUpdateInfo-->" + info);
        // FrontModel only calls this when the info text is not empty, and that text becomes an
        // update header above the list.
        mListUi.addUpdateHeaderView(info.getTodayModuleProductInfo());
    }

    @Override
    public void onSuccess(BrandResponse task) {
        // 什么都不用做
    }

    /**
     * Left empty: FrontModel reports errors only through the two-argument onFailure below.
     */
    @Override
    public void onFailure(NetWorkError networkError) {
    }

    @Override
    public void onFailure(NetWorkError networkError, boolean hasData) {
        DebugLog.v(TAG, "onFailure, hasData-->" + hasData + "; NetWorkError-->" + networkError);
        // FrontModel posts through Http, not execute(), so the host check is given its address.
        mCurrentURL = mModel.getRequestUrl();
        switchHostWhenServerError(networkError);

        // When earlier pages are already shown they stay in place; the empty view shows the error
        // only when nothing has loaded yet.
        if (!hasData && mEmptyView != null) {
            ErrorHandlerExecutor.execute(new EmptyViewErrorHandler(getActivity(), mEmptyView), networkError);
        }
    }

    @Override
    public void onAbnormal(String status, String msg, boolean hasData) {
        DebugLog.v(TAG, "onAbnormal, status-->" + status + "; info-->" + msg);
        if (!hasData && mEmptyView != null) {
            mEmptyView.showEmptyView();
        }
    }

    @Override
    public void onNoData() {
        // FrontModel only calls this while no data has loaded; an empty answer on a later page is
        // dropped before it gets here.
        DebugLog.v(TAG, "onNoData");
        if (mEmptyView != null) {
            mEmptyView.showEmptyView();
        }
        UmengStat.onEvent(CalravoApplication.getContext(), "kong");
    }

    @Override
    public void onLastPage(int currentPage) {
        DebugLog.v(TAG, "onLastPage, page-->" + currentPage);
        // Called once the model's hasNext turns false; hides the loading footer, passing the
        // negation of the view options' useLastPage flag as the second argument.
        showFooterView(false, !mViewOptions.useLastPage());
    }

    @Override
    public boolean onRefreshComplete() {
        // The result tells FrontModel.parse whether to handle the response: false when the UI is
        // null or dead, so nothing is pushed to a gone screen and the model's page counter and
        // lists stay unchanged.
        boolean result = false;

        if (mListUi != null && !mListUi.isDead()) {
            dismissProgressDialog();
            mListUi.onRefreshComplete();
            showFooterView(false, false);// 去掉footer loading 动画
            result = true;
        } else {
            DebugLog.e(TAG, "--------------UI isDestroyed!!!!!!!!--------");
        }

        return result;
    }

    /**
     * 刷新列表
     */
    public void onRefresh() {
        // The last-page view and footer are cleared before starting again at page 1; if a load is
        // in flight the model drops the refresh, but the views are still cleared.
        if (mListUi != null) {
            mListUi.removeLastPageView();
        }
        showFooterView(false, false);
        mModel.refreshList(getQuery(), mViewOptions.getResponseClazz());
    }

    public void changeMode(int mode) {
    }

    /**
     * 向后滑到底端
     */
    public void onBackWardPositionVisible() {
        // The hasNext check keeps the loading footer from appearing once the last page has been
        // reached.
        if (mModel.hasNext()) {
            showFooterView(true, false);
            requestList();
        }
    }

    @Override
    public void onRefreshButtonClick(View v) {
        mModel.refreshList(getQuery(), mViewOptions.getResponseClazz());
    }

    public void onItemClick(int position) {
        // Any position outside 0 to size minus one, and any null entry, does nothing.
        if (mViewOptions != null && mViewOptions.getListData() != null && position >= 0
                && position < mViewOptions.getListData().size()) {
            IBaseParams data = mViewOptions.getListData().get(position);
            Bundle params = new Bundle();
            if (data != null) {
                // The item's query, template, stat address and title are passed in the bundle so
                // the opened page runs that item's own template.
                params.putString("query", data.getQuery());
                params.putString("template", data.getTemplate());
                params.putString("statUrl", data.getStatUrl());
                params.putString("textTitle", data.getTitle());
                TemplateUtils.startTemplate(getActivity(), -1, params);
                umengStatClick(data);
            }
        }
    }

    private void umengStatClick(IBaseParams params) {
        ArrayList<String> eventList = mViewOptions.getUmengStatClickEventList(params);
        // Each event from the view options is sent, then firstBuy once; with an empty list nothing
        // is sent.
        if (!CalravoUtils.isListEmpty(eventList)) {
            for (String event : eventList) {
                UmengStat.onEvent(CalravoApplication.getContext(), event);
            }
            UmengStat.firstBuy();
        }
    }

    public ViewOptions getViewOptions() {
        return mViewOptions;
    }

    public void setViewOptions(ViewOptions viewOptions) {
        // A null argument is ignored and the current options stay; a new one is bound to the
        // activity, UI and this presenter just as in onCreate.
        if (viewOptions != null) {
            DebugLog.i(TAG, "setViewOptions");
            mViewOptions = viewOptions;
            mViewOptions.setDelegate(getActivity(), mListUi, this);
        }
    }

    /**
     * 列表页从ViewOptions获得默认Query
     */
    @Override
    public String getDefaultQuery() {
        // Before any view options exist, falls back to the restored mQuery.
        return mViewOptions != null ? mViewOptions.getDefaultQuery() : mQuery;
    }

    /**
     * 列表页从ViewOptions获得默认Template
     */
    @Override
    public String getDefaultTemplate() {
        return mViewOptions != null ? mViewOptions.getDefaultTemplate() : mTemplate;
    }

    public void onSaveInstanceState(Bundle outState) {
        // Save the current query and template
        outState.putString(KEY_QUERY, getQuery());
        outState.putString(KEY_TEMPLAE, getTemplate());
        // mViewOptions must already exist here, as it saves its own state after the query and
        // template.
        mViewOptions.onSaveInstanceState(outState);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        restoreData(savedInstanceState);
        mViewOptions.onRestoreInstanceState(savedInstanceState);
    }

    public String getCalravoStatPvInfo(int visibleFirstItem, int visibleItemCount) {
        // Combines the ad key stored by the last onSuccess with the list rows on screen, from
        // visibleFirstItem for visibleItemCount rows.
        return CalravoStatPvHelper.genListPvInfo(getKey(), mViewOptions.getListData(), visibleFirstItem, visibleItemCount);
    }

}
