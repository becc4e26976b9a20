/*
 * Logs every FrontModel callback at verbose level and does nothing else, so a FrontModel with no
 * listener set still runs its full request and parse flow. FrontModel.getListener creates one
 * lazily when no listener was given, and every later callback then goes to it.
 */
package com.calravo.purchase.frontpage;

import com.calravo.core.exception.NetWorkError;
import com.calravo.core.utils.debug.DebugLog;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.Brand;
import com.calravo.purchase.app.model.IResponse;
import com.calravo.purchase.app.model.Info;
import com.calravo.purchase.app.model.Product;

import java.util.ArrayList;

class DefaultListener implements FrontModel.FrontModelListener {

    protected static final String TAG = "Front[DefaultListener]";

    @Override
    public void onPreExecute() {
        DebugLog.v(TAG, "onPreExecute");

    }

    @Override
    public void onSuccess(IResponse task) {
        // Logs only which of the five list flags the response carries; the lists themselves arrive
        // through the separate per-list callbacks that FrontModel.parse makes after this one.
        DebugLog.v(TAG, "hasBannerList-->" + task.getData().hasBannerList() + "; hasEventList-->"
                + task.getData().hasEventList() + "; hasTabList-->" + task.getData().hasTabList()
                + "; hasProductList-->" + task.getData().hasProductList() + "; hasBrandList-->"
                + task.getData().hasBrandList());
    }

    @Override
    public void onBannerListResponse(ArrayList<Banner> list) {
        DebugLog.v(TAG, "onBannerListResponse, size-->" + list.size());

    }

    @Override
    public void onEventListResponse(ArrayList<Banner> list) {
        DebugLog.v(TAG, "onEventListResponse, size-->" + list.size());

    }

    @Override
    public void onTabListResponse(ArrayList<Banner> list) {
        DebugLog.v(TAG, "onTabListResponse, size-->" + list.size());

    }

    @Override
    public void onProductListResponse(ArrayList<Product> list) {
        DebugLog.v(TAG, "onProductListResponse, size-->" + list.size());

    }

    @Override
    public void onBrandListResponse(ArrayList<Brand> list) {
        DebugLog.v(TAG, "onBrandListResponse, size-->" + list.size());

    }

    @Override
    public void onUpdateInfo(Info info) {
        DebugLog.v(TAG, "onUpdateInfo-->" + info);
    }

    @Override
    public void onFailure(NetWorkError networkError, boolean hasData) {
        DebugLog.v(TAG, "onFailure, error-->" + networkError);

    }

    @Override
    public void onAbnormal(String status, String msg, boolean hasData) {
        DebugLog.v(TAG, "onAbnormal, status-->" + status + "; info-->" + msg);

    }

    @Override
    public void onNoData() {
        DebugLog.v(TAG, "onNoData");

    }

    @Override
    public void onLastPage(int currentPage) {
        DebugLog.v(TAG, "onLastPage, page-->" + currentPage);

    }

    /**
     * Always returning true tells FrontModel.parse that a view is present, so without a real
     * presenter each response is still fully parsed and the page counter and kept lists still
     * advance.
     */
    @Override
    public boolean onRefreshComplete() {
        return true;
    }

}
