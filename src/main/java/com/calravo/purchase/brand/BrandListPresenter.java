/*
 * Loads the brand list page by page and shows it in a BrandUI through a BrandListAdapter, with a
 * banner header and a daily-update header taken from the response. Each request goes through
 * requestBrandList, which sets isLoading and calls execute with currentPage. onSuccess and
 * onFailure clear isLoading again, and onBackWardPositionVisible asks for the next page only while
 * hasNext is true and nothing is loading. A response with data advances currentPage, rebuilds the
 * header, and appends its items to brandList. When onRefresh or onRefreshButtonClick set
 * isPullToRefersh, the items replace brandList instead.
 */
package com.calravo.purchase.brand;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.calravo.core.exception.ErrorHandlerExecutor;
import com.calravo.core.exception.NetWorkError;
import com.calravo.core.ui.BaseUI;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.adapter.BrandListAdapter;
import com.calravo.purchase.app.http.Params;
import com.calravo.purchase.app.http.URL;
import com.calravo.purchase.app.http.error.EmptyViewErrorHandler;
import com.calravo.purchase.app.model.Brand;
import com.calravo.purchase.app.model.BrandResponse;
import com.calravo.purchase.app.presenter.BasicTemplatePresenter;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.banner.BannerFragment;
import com.calravo.purchase.main.MainEvent;
import com.calravo.purchase.statistic.culiustat.CalravoStatPvHelper;
import com.calravo.purchase.statistic.umengstat.UmengStat;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class BrandListPresenter extends BasicTemplatePresenter<BrandListPresenter.BrandUI, BrandResponse> {

    /**
     * Holds the items of every page received so far, in order. This same list object is passed to
     * the adapter on every response.
     */
    private ArrayList<Brand> brandList = new ArrayList<>();
    private BrandUI brandListUi;
    private BrandListAdapter adapter;
    /**
     * Taken from each response with data. It decides whether scrolling near the end loads another
     * page and which footer is shown.
     */
    private boolean hasNext = true;
    /**
     * The page the next request will ask for. It starts at 1, rises by one on each response with
     * data, and is set back to 1 by both refresh paths.
     */
    private int currentPage = 1;
    /**
     * While true, handleBrandList clears brandList before adding, and onSuccess drops responses
     * for pages other than 1. It is cleared only after a response that carries a brand list, so a
     * refresh answered without one leaves it set.
     */
    private boolean isPullToRefersh = false;
    /**
     * Makes the first request show the progress dialog even before any items exist to compare
     * against.
     */
    private boolean isFirst = true;
    private View headerView;
    private boolean isLoading = false;

    public BrandListPresenter(BrandUI ui) {
        super(true);
        brandListUi = ui;
        setLastPageText(R.string.footer_zdm);
    }

    /**
     * 请求数据，只负责请求，不负责判断
     */
    public void requestBrandList() {
        // isLoading is set before the call so onBackWardPositionVisible cannot start a second
        // request for the same page while this one is pending.
        isLoading = true;
        execute(URL.API, Params.getRequestParams(getQuery(), currentPage), BrandResponse.class);
    }

    public void onItemClick(int position) {

        //因为有header和footerview
        int realPosition = position - brandListUi.getHeadViewCount();

        if (realPosition >= 0 && realPosition < brandList.size()) {
            Brand brand = brandList.get(realPosition);
            Bundle bundle = new Bundle();
            if (brand != null) {
                bundle.putString("query", brand.getQuery());
                bundle.putString("template", brand.getTemplate());
                bundle.putString("statUrl", brand.getStatUrl());
                bundle.putString("brand_title", brand.getTitle());

                // The bundle carries the brand's query, template, stat URL and title to the screen
                // opened for it.
                TemplateUtils.startTemplate(getActivity(),
                        -1, bundle);
            }
        }
    }

    /**
     * 下拉刷新
     */
    public void onRefresh() {
        //移除footer
        if (brandListUi != null) {
            brandListUi.removeLastPageView();
        }
        // Only the page number resets here. The old items stay in brandList until the page 1
        // response arrives and the refresh flag clears them.
        currentPage = 1;
        isPullToRefersh = true;
        requestBrandList();
    }

    /**
     * 处理返回的商品列表
     */
    private void handleBrandList(BrandResponse.Data data) {
        // If data or its brand list is null, nothing changes here, including the refresh flag and
        // the adapter.
        if (data != null && data.getBrandList() != null) {
            ArrayList<Brand> brandDatas = data.getBrandList();
            if (isPullToRefersh) {
                brandList.clear();
            }

            //把所有数据都放入集合
            brandList.addAll(brandDatas);

            // The list can only be empty here when nothing was kept and the server sent no items,
            // as on a refresh answered with an empty array. The adapter is still set or notified
            // below, so the UI keeps an empty adapter.
            if (brandList.size() == 0) {
                if (mEmptyView != null) {
                    mEmptyView.showEmptyView();
                }

                //统计
                UmengStat.onEvent(CalravoApplication.getContext(), "kong");
            }

            // The adapter is built once, on the first response with a list. Later responses hand
            // it the list again and notify it.
            if (adapter == null) {
                adapter = new BrandListAdapter(getActivity(), brandList);
                brandListUi.setAdapter(adapter);
            } else {
                adapter.setData(brandList);
                adapter.notifyDataSetChanged();
            }
            isPullToRefersh = false;
        }
    }

    /**
     * 处理headr数据
     */
    private void handleHeader(BrandResponse.Data data) {
        if (data != null) {
            if (data.getBannerList() != null && data.getBannerList().size() > 0) {

                // The header layout is inflated and attached only once and then reused. Each
                // response with banners, on any page, replaces the BannerFragment inside it.
                if (headerView == null) {
                    LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    headerView = layoutInflater.inflate(R.layout.header_brand, brandListUi.getHeaderView(), false);
                    brandListUi.setHeaderView(headerView);
                }

                FragmentTransaction fractxn = brandListUi.getBrandFragmentManager()
                        .beginTransaction();

                BannerFragment bannerFragment = new BannerFragment();
                bannerFragment.setBannerList(data.getBannerList(), this);
                fractxn.replace(R.id.bannerHeaderHome, bannerFragment);
                // commitAllowingStateLoss lets the replace go through even after the host's state
                // has been saved, at the risk of the change being lost when that state is
                // restored.
                fractxn.commitAllowingStateLoss();
            }


            //为每日更新，只有第一次才加载
            if (data.getPage() == 1) {
                if (data.getInfo() != null && !TextUtils.isEmpty(data.getInfo().getTodayModuleProductInfo())) {
                    brandListUi.addUpdateHeaderView(data.getInfo().getTodayModuleProductInfo());
                }
            }

        }
    }

    @Override
    public String getDefaultQuery() {
        // Builds a JSON object from three fixed keys. Because it comes from a HashMap, the key
        // order in the string is not fixed.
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

    /**
     * 获取culiu统计数据
     */
    public String getCalravoStatPvInfo(int firstVisibleItem, int visibleItemCount) {
        // firstVisibleItem and visibleItemCount are passed on as given, with no header offset
        // removed, unlike in onItemClick.
        return CalravoStatPvHelper.genListPvInfo(getKey(), brandList, firstVisibleItem, visibleItemCount);
    }

    @Override
    protected void onPreExecute() {
        if (mEmptyView != null) {
            mEmptyView.showContent();
        }

        // The dialog appears only on the first request or while no items are held, so paging and
        // refreshing over a filled list run without it.
        if (isFirst || brandList.size() == 0) {
            isFirst = false;
            showProgressDialog();
        }
    }

    @Override
    public void onSuccess(BrandResponse response) {
        // While a refresh is pending, a response for any page other than 1 is left over from an
        // earlier request and is skipped.
        if (isPullToRefersh && response != null && response.getData() != null
                && response.getData().getPage() != 1) {
            return;
        }
        dismissProgressDialog();

        // The footer is hidden first and shown again below only if items exist. An error or empty
        // result therefore leaves no footer.
        showFooterView(false, false);
        isLoading = false;

        if (brandListUi != null) {
            brandListUi.onRefreshComplete();
        }

        // A response without data changes no paging state: currentPage, hasNext and
        // isPullToRefersh stay as they were.
        if (response != null && response.getData() != null) {
            hasNext = response.getData().hasNext();

            EventBus.getDefault().post(MainEvent.EVENT_BRAND_LIST_DONE);

            // currentPage is advanced before handleBrandList, even when the response has no brand
            // list, so the next scroll asks for the following page anyway.
            currentPage++;
            handleHeader(response.getData());
            handleBrandList(response.getData());

            if (brandList.size() > 0) {
                // While more pages exist, the first footer state is shown. After the last page,
                // the second is shown instead.
                if (hasNext) {
                    showFooterView(true, false);
                } else {
                    showFooterView(false, true);
                }
            }

            // The ad key is stored for getCalravoStatPvInfo, which passes it to the page-view
            // statistics.
            setKey(response.getData().getAdKey());
        } else {
            //展示空页面
            if (mEmptyView != null) {
                mEmptyView.showEmptyView();
            }
        }
    }

    @Override
    public void onFailure(NetWorkError error) {
        dismissProgressDialog();
        showFooterView(false, false);
        // Unlike onSuccess, this calls brandListUi without a null check.
        brandListUi.onRefreshComplete();
        isLoading = false;


        //处理错误
        if (brandList == null || brandList.isEmpty()) {
            EmptyViewErrorHandler emptyViewErrorHandler = new EmptyViewErrorHandler(getActivity(), mEmptyView);
            ErrorHandlerExecutor.execute(emptyViewErrorHandler, error);
        }
    }

    @Override
    public void onRefreshButtonClick(View v) {
        // This restarts at page 1 and sets isPullToRefersh, so the response replaces brandList
        // rather than being appended to it.
        currentPage = 1;
        isPullToRefersh = true;
        requestBrandList();
    }

    /**
     * currentPage already points one past the last page received, so this asks for the following
     * page.
     */
    public void onBackWardPositionVisible() {
        if (hasNext && !isLoading) {
            requestBrandList();
        }
    }

    /**
     * 与ui交互
     */
    public interface BrandUI extends BaseUI {
        /**
         * Called once, when the first response with a brand list arrives.
         */
        void setAdapter(BrandListAdapter adapter);

        /**
         * 刷新完成
         */
        void onRefreshComplete();

        /**
         * header view
         */
        ViewGroup getHeaderView();

        /**
         * Receives the header layout inflated in handleHeader, once.
         */
        void setHeaderView(View view);

        /**
         * 移除最后一页的footer
         */
        void removeLastPageView();

        /**
         * 获取head view count
         */
        int getHeadViewCount();

        /**
         * Supplies the fragment manager used to put the BannerFragment into the header.
         */
        FragmentManager getBrandFragmentManager();

        /**
         * Gets the non-empty todayModuleProductInfo text from page 1 responses.
         */
        void addUpdateHeaderView(String todayModuleProductInfo);
    }
}
