/*
 * Fetches one response for the newest zdm module and passes it, or the error, straight to a ZdmUI,
 * which does the rendering. This presenter only handles the progress dialog and the empty view
 * around the request. It shows content when data arrives, the empty view plus a "kong" event when
 * the response or its data is null, and runs the empty-view error handler on every failure.
 */
package com.calravo.purchase.buy;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.calravo.core.activity.BaseCoreActivity;
import com.calravo.core.exception.BaseError;
import com.calravo.core.exception.ErrorHandlerExecutor;
import com.calravo.core.exception.NetWorkError;
import com.calravo.core.ui.BaseUI;
import com.calravo.core.utils.debug.DebugLog;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.http.Params;
import com.calravo.purchase.app.http.URL;
import com.calravo.purchase.app.http.error.EmptyViewErrorHandler;
import com.calravo.purchase.app.model.BuyResponse;
import com.calravo.purchase.app.presenter.BasicTemplatePresenter;
import com.calravo.purchase.statistic.umengstat.UmengStat;

import java.util.HashMap;

public class ZdmPresenter extends BasicTemplatePresenter<ZdmPresenter.ZdmUI, BuyResponse> {

    /**
     * Callbacks use this instance, set in the constructor, rather than the one passed to
     * onUiReady.
     */
    private ZdmUI ui;

    public ZdmPresenter(ZdmUI ui) {
        super(true);
        this.ui = ui;
    }

    @Override
    public void onUiReady(ZdmUI uiInterface, BaseCoreActivity ca) {
        super.onUiReady(uiInterface, ca);
    }

    /**
     * Builds a JSON query with module and function keys; it also serves as the default query.
     */
    public String getReQuestQuery() {
        HashMap<String, String> map = new HashMap<>();
        map.put("module", "zdm");
        map.put("function", "newest");
        return JSON.toJSONString(map);
    }

    public void request() {
        execute(URL.API, Params.getRequestParams(getQuery()), BuyResponse.class);
    }

    @Override
    public String getDefaultQuery() {
        return getReQuestQuery();
    }

    @Override
    public String getDefaultTemplate() {
        return "ZDMNEWEST";
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void onPreExecute() {
        if (mEmptyView != null) {
            mEmptyView.showContent();
        }
        // Unlike the brand presenters, the progress dialog is shown on every request here.
        showProgressDialog();
    }

    @Override
    public void onSuccess(BuyResponse response) {
        dismissProgressDialog();
        // The UI receives the response before any null check, so it must handle a null response or
        // null data itself.
        ui.onRequestSuccess(response);
        if (response != null && response.getData() != null) {
            //展示列表
            DebugLog.d("showContent====");
            if (mEmptyView != null) {
                mEmptyView.showContent();
            }
        } else {
            //展示空页面
            DebugLog.d("showEmptyView====");
            if (mEmptyView != null) {
                mEmptyView.showEmptyView();
            }
            UmengStat.onEvent(CalravoApplication.getContext(), "kong");
        }
    }

    @Override
    public void onFailure(NetWorkError error) {
        dismissProgressDialog();
        // NetWorkError is passed where BaseError is declared. The error handler then runs on every
        // failure, whatever is already on screen.
        ui.onRequestFailed(error);
        DebugLog.d("onErrorResponse====");
        EmptyViewErrorHandler emptyViewErrorHandler = new EmptyViewErrorHandler(getActivity(), mEmptyView);
        ErrorHandlerExecutor.execute(emptyViewErrorHandler, error);
    }

    @Override
    public void onRefreshButtonClick(View v) {
        request();
    }

    public interface ZdmUI extends BaseUI {
        /**
         * Receives every successful response, including ones with null data.
         */
        void onRequestSuccess(BuyResponse response);

        void onRequestFailed(BaseError error);
    }
}
