/*
 * Pages through a front list from the server and reports each answer to one listener as separate
 * callbacks. refreshList resets to the first page and requestList posts the query and page number;
 * the answer is parsed on return, where page 1 replaces the kept product or brand list and later
 * pages append to it. Loading, paging and has-data flags are shared by the two request methods and
 * the parse step, so overlapping calls are dropped rather than queued.
 */
package com.calravo.purchase.frontpage;

import com.android.volley.Response;
import com.calravo.core.exception.NetWorkError;
import com.calravo.core.utils.debug.DebugLog;
import com.calravo.purchase.app.http.Http;
import com.calravo.purchase.app.http.Params;
import com.calravo.purchase.app.http.URL;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.Brand;
import com.calravo.purchase.app.model.IData;
import com.calravo.purchase.app.model.IResponse;
import com.calravo.purchase.app.model.Info;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.utils.CalravoUtils;

import java.util.ArrayList;

/**
 * 不同页面的功能，从此功能抽象
 * 
 */
public class FrontModel {
    protected static final String TAG = "Front[FrontModel]";
    private static final int FIRST_PAGE = 1;
    private ArrayList<Product> mProductList;
    private ArrayList<Brand> mBrandList;

    private boolean mHasNext = true;// 是否有下一页，默认有
    /**
     * Starts at 1 and rises by one only after a page that carried products or brands; after a
     * refresh and two such pages it is 3.
     */
    private int mCurrentPage = FIRST_PAGE;// 下一页.和下拉刷新共用
    private boolean mIsLoading = false;// 正在加载数据
    /**
     * Not reset by refreshList; it decides whether onPreExecute and onNoData are called and is
     * passed to onFailure and onAbnormal.
     */
    private boolean mHasData = false;// 是否有数据，如果加载到数据，就是true
    private String mRequestUrl;// The address the last page was asked from.

    private FrontModelListener mListener;

    public FrontModel() {
    }

    public interface FrontModelListener {

        void onPreExecute();

        void onSuccess(IResponse task);

        void onUpdateInfo(Info info);

        void onBannerListResponse(ArrayList<Banner> data);

        void onEventListResponse(ArrayList<Banner> data);

        void onTabListResponse(ArrayList<Banner> data);

        void onProductListResponse(ArrayList<Product> data);

        void onBrandListResponse(ArrayList<Brand> data);

        void onFailure(NetWorkError networkError, boolean hasData);

        void onAbnormal(String status, String msg, boolean hasData);

        void onNoData();

        void onLastPage(int currentPage);

        boolean onRefreshComplete();

    }

    public <T extends IResponse> void refreshList(String query, Class<T> clazz) {
        // A refresh while a page loads is dropped: resetting the page under that load would make
        // its answer replace the list as page 1.
        if (mIsLoading) {
            return;
        }
        // Page 1 makes the next successful parse clear the kept list before adding, so the
        // refreshed answer replaces it.
        mCurrentPage = 1;
        mHasNext = true;
        requestList(query, clazz);
    }

    /**
     * 显示请求更多
     */
    public <T extends IResponse> void requestList(String query, final Class<T> clazz) {
        DebugLog.d(TAG, "[requestList] page-->" + mCurrentPage + "; hasNext-->" + mHasNext + "; hasData-->"
                + mHasData + "; isLoading-->" + mIsLoading);

        // Calls made while a load is in flight or after the last page are dropped silently.
        if (mHasNext && !mIsLoading) {

            mIsLoading = true;
            // onPreExecute is called only until the first data arrives, so later pages skip it.
            if (!mHasData) {
                getListener().onPreExecute();
            }
            
            String params = Params.getRequestParams(query, mCurrentPage);
            mRequestUrl = URL.API;
            Http.getInstance().post(params, clazz, new Response.Listener<T>() {
                @Override
                public void onResponse(T response) {
                    // parse runs before the flag is cleared, so a listener callback that asks for
                    // another page during parse is dropped.
                    parse(response);
                    mIsLoading = false;
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(NetWorkError networkError) {
                    // The result of onRefreshComplete is not checked on error; the page counter is
                    // unchanged, so the next request asks for the same page again.
                    getListener().onRefreshComplete();
                    getListener().onFailure(networkError, mHasData);
                    mIsLoading = false;
                }
            });
        }
    }

    private void parse(IResponse response) {
        // If the listener reports no live view, the response is ignored entirely: no flag, list or
        // page changes, apart from the loading flag the caller clears.
        boolean isRefreshComplete = getListener().onRefreshComplete();
        if (isRefreshComplete) {

            if (response == null || !response.hasData()) {// 无数据
                // An empty answer after data exists is ignored silently, and mHasNext keeps its
                // old value.
                if (!mHasData) {
                    getListener().onNoData();
                }
                return;
            }

            // 请求失败
            if (!response.isRequestSuccess()) {
                getListener().onAbnormal(String.valueOf(response.getCode()), response.getMsg(), mHasData);
                return;
            }

            // 收到数据, 设置标记
            mHasData = true;

            IData data = response.getData();

            getListener().onSuccess(response);
            // 顶部内容
            if (data.getInfo() != null) {
                if (!CalravoUtils.isEmpty(data.getInfo().getTodayModuleProductInfo())) {
                    getListener().onUpdateInfo(data.getInfo());
                }
            }

            if (data.hasBannerList()) {
                getListener().onBannerListResponse(data.getBannerList());
            }

            if (data.hasTabList()) {
                getListener().onTabListResponse(data.getTabList());
            }

            if (data.hasEventList()) {
                getListener().onEventListResponse(data.getEventList());
            }

            // Products take priority: with both lists, products are paged and kept, while the
            // brand list is passed on as received and not kept. Page 1 with 10 products then page
            // 2 with 5 gives a list of 15 and a next page of 3.
            if (data.hasProductList()) {

                if (FIRST_PAGE == mCurrentPage) {
                    getProductList().clear();
                }
                getProductList().addAll(data.getProductList());
                mCurrentPage++;
                getListener().onProductListResponse(getProductList());

                // 子模块专辑
                if (data.hasBrandList()) {
                    getListener().onBrandListResponse(data.getBrandList());
                }
            } else if (data.hasBrandList()) {
                if (FIRST_PAGE == mCurrentPage) {
                    getBrandList().clear();
                }
                getBrandList().addAll(data.getBrandList());
                mCurrentPage++;
                getListener().onBrandListResponse(getBrandList());
            }

            // A response with neither list still updates mHasNext, but mCurrentPage stays, so the
            // next call repeats the same page.
            mHasNext = data.hasNext();
            if (!mHasNext) {
                // Reports the page number from the response, not mCurrentPage, which may already
                // be one past it.
                getListener().onLastPage(data.getPage());
            }
        }
    }

    public String getRequestUrl() {
        return mRequestUrl;
    }

    public boolean hasNext() {
        return mHasNext;
    }

    private ArrayList<Product> getProductList() {
        if (mProductList == null) {
            mProductList = new ArrayList<Product>();
        }
        return mProductList;
    }

    private ArrayList<Brand> getBrandList() {
        if (mBrandList == null) {
            mBrandList = new ArrayList<Brand>();
        }
        return mBrandList;
    }

    public FrontModelListener getListener() {
        // Without setListener before the first request, callbacks go to a logging-only
        // DefaultListener.
        if (mListener == null) {
            mListener = new DefaultListener();
        }
        return mListener;
    }

    public void setListener(FrontModelListener mListener) {
        this.mListener = mListener;
    }

}
