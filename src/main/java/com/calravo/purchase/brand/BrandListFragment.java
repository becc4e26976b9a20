/*
 * Serves as the view of a BrandListPresenter. It wires pull-to-refresh, the near-end trigger and
 * item taps to the presenter, then asks for the list once the activity exists. The presenter
 * builds the headers through getHeaderView, setHeaderView and addUpdateHeaderView, and sets the
 * adapter. Tap positions count the headers, and getHeadViewCount gives their number.
 */
package com.calravo.purchase.brand;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calravo.core.fragment.BaseCoreMVPFragment;
import com.calravo.core.pulltorefresh.library.PullToRefreshBase;
import com.calravo.core.pulltorefresh.library.PullToRefreshListView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.adapter.BrandListAdapter;

/**
 * A brand category's brands (arguments: categoryId, query, template) under its banners and daily
 * tip, page by page as the end nears, pull down to reload; a tap opens the brand's template.
 */
public class BrandListFragment extends BaseCoreMVPFragment<BrandListPresenter, BrandListPresenter.BrandUI>
        implements BrandListPresenter.BrandUI {

    /**
     * The pull-to-refresh frame; mListView is the list inside it.
     */
    private PullToRefreshListView mRefreshView;
    private ListView mListView;
    /**
     * Created on the first addUpdateHeaderView and reused, so later calls only change its text
     * instead of stacking headers.
     */
    private TextView mUpdateHeaderView;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRefreshView = mViewFinder.find(R.id.listView);
        // The inner list holds the headers, the adapter and the tap handling.
        mListView = mRefreshView.getRefreshableView();
        mRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getPresenter().onRefresh();
            }
        });
        mRefreshView.setBackWardPosition(1);
        mRefreshView.setOnBackWardPositionVisibleListener(new PullToRefreshBase.OnBackWardPositionVisibleListener() {
            @Override
            public void onBackWardPositionVisible() {
                getPresenter().onBackWardPositionVisible();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position counts the header views: with two headers, the first brand is at
                // position 2.
                getPresenter().onItemClick(position);
            }
        });
        // Set before the request made in onActivityCreated.
        getPresenter().setEmptyView(mViewFinder.find(R.id.emptyView));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getPresenter().requestBrandList();
    }

    @Override
    protected BrandListPresenter createPresenter() {
        return new BrandListPresenter(this);
    }

    @Override
    protected BrandListPresenter.BrandUI getUi() {
        return this;
    }

    @Override
    public ListView getListView() {
        return mListView;
    }

    @Override
    public void setAdapter(BrandListAdapter adapter) {
        // The adapter goes on the inner list, which shows the headers ahead of its items.
        mListView.setAdapter(adapter);
    }

    @Override
    public void onRefreshComplete() {
        // Ends the pull indicator after the presenter's reload.
        mRefreshView.onRefreshComplete();
    }

    @Override
    public ViewGroup getHeaderView() {
        // Returns the list itself, for use as the parent when inflating headers, as
        // addUpdateHeaderView does.
        return mListView;
    }

    @Override
    public void setHeaderView(View view) {
        mListView.addHeaderView(view);
    }

    /** Hides the list's "no more" footer. */
    @Override
    public void removeLastPageView() {
        View lastPage = mListView.findViewById(R.id.footerLastPageView);
        // A null result, when there is no such footer, is ignored.
        if (lastPage != null) {
            lastPage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getHeadViewCount() {
        // The number of header views added, which is the offset between list positions and adapter
        // items.
        return mListView.getHeaderViewsCount();
    }

    @Override
    public FragmentManager getBrandFragmentManager() {
        return getChildFragmentManager();
    }

    @Override
    public void addUpdateHeaderView(String todayModuleProductInfo) {
        if (mUpdateHeaderView == null) {
            // Inflated with the list as parent but not attached, so the layout params fit the
            // list. The layout's root must be a TextView, or the cast throws.
            mUpdateHeaderView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.header_update_tip, mListView, false);
            // Added after any headers already present, so it sits below them.
            mListView.addHeaderView(mUpdateHeaderView);
        }
        mUpdateHeaderView.setText(todayModuleProductInfo);
    }
}
