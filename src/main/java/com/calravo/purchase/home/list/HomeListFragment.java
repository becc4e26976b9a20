/*
 * Shows one home tab's products as a paged grid. The pages come from Http posts of
 * Params.getRequestParams(mQuery, page). Page 1 comes either from the response handed to
 * setInitResponse or from a first request. Reaching the list's end fetches mNextPage while
 * mHasNext holds and no request is running. Every answer goes through showPage, which replaces the
 * list on page 1 and appends to it otherwise. A pull-down refresh posts HomeRefreshEvents on the
 * default EventBus: on both success and failure one saying the refresh ended, plus one with the
 * header data when the answer has banners or events.
 */
package com.calravo.purchase.home.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.android.volley.Response;
import com.calravo.core.exception.NetWorkError;
import com.calravo.core.fragment.BaseCoreFragment;
import com.calravo.purchase.R;
import com.calravo.purchase.app.http.Http;
import com.calravo.purchase.app.http.Params;
import com.calravo.purchase.app.model.Home99Response;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.view.GridViewWithHeaderBaseAdapter;
import com.calravo.purchase.home.HomeRefreshEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * One tab of the home page: the tab query's products in a two-column grid, page by page as the list
 * reaches its end. A pull-down refresh reloads page 1 and tells HomePresenter (HomeRefreshEvent)
 * when it ends and which header it brought.
 */
public class HomeListFragment extends BaseCoreFragment implements GridViewWithHeaderBaseAdapter.GridItemClickListener {

    /**
     * Query sent with every page request, so it must be set before the first request.
     */
    private String mQuery;
    private int mPosition;
    /**
     * Kept only until onActivityCreated shows it, then cleared so it is shown once.
     */
    private Home99Response mInitResponse;
    /**
     * The same list instance is handed to the adapter, so changes made here appear after
     * notifyDataSetChanged.
     */
    private final ArrayList<Product> mProductList = new ArrayList<>();
    private HomeGridProductAdapter mAdapter;
    /**
     * Page the next scroll-triggered request asks for; showPage sets it to the shown page plus
     * one, e.g. 2 after a refresh or 4 after page 3.
     */
    private int mNextPage = 1;
    private boolean mHasNext = true;
    /**
     * Stops the scroll listener from starting a second request while one is pending; both
     * callbacks clear it.
     */
    private boolean mIsLoading = false;

    public void setQuery(String query) {
        mQuery = query;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    /** The home request's answer, which is this tab's page 1. */
    public void setInitResponse(Home99Response response) {
        mInitResponse = response;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listView = mViewFinder.find(R.id.homeListView);
        mAdapter = new HomeGridProductAdapter(getActivity(), mProductList);
        mAdapter.setOnGridClickListener(this);
        listView.setAdapter(mAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Fires when the last visible row reaches the item count, e.g. first 8 + visible 4
                // >= total 12. The total > 0 check keeps an empty list from loading here;
                // onActivityCreated loads its page 1 instead.
                if (total > 0 && first + visible >= total && mHasNext && !mIsLoading) {
                    request(mNextPage, false);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A handed-in page 1 saves a request; without one, a request runs only while the list is
        // still empty, so a view rebuilt over kept items does not reload.
        if (mInitResponse != null) {
            showPage(mInitResponse, 1);
            mInitResponse = null;
        } else if (mProductList.isEmpty()) {
            request(1, false);
        }
    }

    /** Reloads page 1 for the home page's pull-down. */
    public void onPullDownToRefresh() {
        request(1, true);
    }

    private void request(final int page, final boolean refresh) {
        // Set before posting so that scroll events during the request do not start another one.
        mIsLoading = true;
        Http.getInstance().post(Params.getRequestParams(mQuery, page), Home99Response.class,
                new Response.Listener<Home99Response>() {
                    @Override
                    public void onResponse(Home99Response response) {
                        mIsLoading = false;
                        if (refresh) {
                            // Posted whether the answer is usable or not, and also by the error
                            // listener, so a pull-down always hears that it ended.
                            EventBus.getDefault().post(new HomeRefreshEvent(HomeRefreshEvent.EventType.EVENT_REFRESH_COMPLETED, null));
                            if (response != null && response.getData() != null
                                    && (response.getData().hasBannerList() || response.getData().hasEventList())) {
                                EventBus.getDefault().post(new HomeRefreshEvent(
                                        HomeRefreshEvent.EventType.EVENT_REQUEST_HEADER_DATA_COMPLETED, response.getData()));
                            }
                        }
                        showPage(response, page);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        mIsLoading = false;
                        // A failed page leaves mNextPage and mHasNext unchanged, so the next
                        // scroll to the end asks for the same page again.
                        if (refresh) {
                            EventBus.getDefault().post(new HomeRefreshEvent(HomeRefreshEvent.EventType.EVENT_REFRESH_COMPLETED, null));
                        }
                    }
                });
    }

    private void showPage(Home99Response response, int page) {
        // A detached fragment or an unsuccessful or empty answer changes nothing, so the list
        // keeps its previous items and paging state.
        if (isFragmentDetached() || response == null || !response.isRequestSuccess() || response.getData() == null) {
            return;
        }
        // Page 1 replaces the list, which is how a refresh drops the pages loaded before it.
        if (page == 1) {
            mProductList.clear();
        }
        if (response.getData().getProductList() != null) {
            mProductList.addAll(response.getData().getProductList());
        }
        mHasNext = response.getData().hasNext();
        mNextPage = page + 1;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGridItemClicked(View v, int position, long itemId) {
        // The grid position is used directly as an index into mProductList, the list the adapter
        // shows.
        Product product = mProductList.get(position);
        TemplateUtils.startTemplate(getActivity(), product);
    }
}
