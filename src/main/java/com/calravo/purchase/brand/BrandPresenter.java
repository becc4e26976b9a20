/*
 * Loads one unpaged list of brand categories and shows it through a BrandCategoryAdapter built on
 * the UI's fragment manager. requestCategoryList sends the query, and onSuccess passes the data to
 * handleCategoryList. That method replaces categoryList and creates the adapter on the first
 * response or updates it on later ones. An empty or null result shows the empty view and logs a
 * "kong" event. A failure reaches the empty-view error handler only while no categories are held.
 */
package com.calravo.purchase.brand;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.calravo.core.exception.ErrorHandlerExecutor;
import com.calravo.core.exception.NetWorkError;
import com.calravo.core.ui.BaseUI;
import com.calravo.core.utils.net.NetworkUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.adapter.BrandCategoryAdapter;
import com.calravo.purchase.app.http.Params;
import com.calravo.purchase.app.http.URL;
import com.calravo.purchase.app.http.error.EmptyViewErrorHandler;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.BrandResponse;
import com.calravo.purchase.app.presenter.BasicTemplatePresenter;
import com.calravo.purchase.statistic.umengstat.UmengStat;

import java.util.ArrayList;
import java.util.HashMap;

public class BrandPresenter extends BasicTemplatePresenter<BrandPresenter.BrandUI, BrandResponse> {

    /**
     * Replaced as a whole by each response with data, never merged, so it always reflects the
     * latest reply.
     */
    private ArrayList<Banner> categoryList = new ArrayList<>();
    private BrandUI brandUi;
    private BrandCategoryAdapter adapter;
    private boolean isFirst = true;

    public BrandPresenter(BrandUI ui) {
        super(true);
        brandUi = ui;
    }

    /**
     * 请求品牌列表
     */
    public void requestCategoryList() {
        // No page number is sent, unlike the paged brand list; the whole category list comes in
        // one reply.
        execute(URL.API, Params.getRequestParams(getQuery()), BrandResponse.class);
    }

    /**
     * 返回的品牌列表
     */
    private void handleCategoryList(BrandResponse.Data data) {
        //设置列表
        if (data != null) {
            // When present, the server's list object is kept directly, and the adapter receives
            // this same reference.
            categoryList = data.getCategoryList() != null ? data.getCategoryList() : new ArrayList<Banner>();

            //如果数据为空，就显示空页面
            if (categoryList.size() == 0) {
                // The empty view is shown, but the adapter below is still created or updated with
                // the empty list.
                if (mEmptyView != null) {
                    mEmptyView.showEmptyView();
                }

                //统计
                UmengStat.onEvent(CalravoApplication.getContext(), "kong");
            }

            if (adapter == null) {
                adapter = new BrandCategoryAdapter(brandUi.getUiFragmentManager(), categoryList);
                brandUi.setAdapter(adapter);
            } else {
                adapter.setData(categoryList);
                adapter.notifyDataSetChanged();
                // On updates, both the adapter and the UI are notified. The first response instead
                // only hands the new adapter to setAdapter.
                brandUi.notifyDataChanged();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Becoming visible reloads only when nothing is held and the network is connected. A
            // screen that already has categories keeps them.
            if ((categoryList == null || categoryList.size() == 0)
                    && NetworkUtils.isConnected(CalravoApplication.getContext())) {
                requestCategoryList();
            }
        }
    }

    @Override
    public String getDefaultQuery() {
        HashMap<String, String> queryMap = new HashMap<>();
        queryMap.put("module", "brand");
        queryMap.put("function", "list");
        queryMap.put("category", "picked");
        return JSON.toJSONString(queryMap);
    }

    @Override
    public String getDefaultTemplate() {
        return "BRAND";
    }

    @Override
    public void onRefreshButtonClick(View v) {
        requestCategoryList();
    }

    @Override
    protected void onPreExecute() {
        if (mEmptyView != null) {
            mEmptyView.showContent();
        }

        // After the first request, the dialog returns only while the category list is empty.
        if (isFirst || categoryList.size() == 0) {
            isFirst = false;
            showProgressDialog();
        }
    }

    @Override
    public void onSuccess(BrandResponse response) {
        dismissProgressDialog();

        // A reply without data shows the empty view but leaves categoryList and the adapter
        // unchanged.
        if (response != null && response.getData() != null) {
            handleCategoryList(response.getData());
        } else {
            //展示空页面
            if (mEmptyView != null) {
                mEmptyView.showEmptyView();
            }
            //统计
            UmengStat.onEvent(CalravoApplication.getContext(), "kong");
        }
    }

    @Override
    public void onFailure(NetWorkError error) {
        dismissProgressDialog();

        // With categories already shown, a failure only dismisses the dialog and keeps the current
        // list.
        if (categoryList == null || categoryList.isEmpty()) {
            EmptyViewErrorHandler emptyViewErrorHandler = new EmptyViewErrorHandler(getActivity(), mEmptyView);
            ErrorHandlerExecutor.execute(emptyViewErrorHandler, error);
        }

    }

    public interface BrandUI extends BaseUI {
        /**
         * Called once, with the adapter created from the first response that has data.
         */
        void setAdapter(BrandCategoryAdapter adapter);

        FragmentManager getUiFragmentManager();

        void notifyDataChanged();
    }
}
