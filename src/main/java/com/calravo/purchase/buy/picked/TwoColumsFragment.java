/*
 * Shows a picks module's products two to a row, paged through TwoCulumnPresenter. onViewCreated
 * sets up the list, the HomeGridProductAdapter and the refresh and near-end listeners.
 * onActivityCreated, which comes after it, makes the first request. Answers land in mProductList:
 * page 1 clears it and every page's products are appended before the adapter is notified. A failed
 * later page steps the page number back.
 */
package com.calravo.purchase.buy.picked;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calravo.core.exception.NetWorkError;
import com.calravo.core.fragment.BaseCoreMVPFragment;
import com.calravo.core.pulltorefresh.library.PullToRefreshBase;
import com.calravo.core.pulltorefresh.library.PullToRefreshListView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.BuyResponse;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.view.GridViewWithHeaderBaseAdapter;
import com.calravo.purchase.buy.module.ZdmModulePresenter;
import com.calravo.purchase.home.list.HomeGridProductAdapter;

import java.util.ArrayList;

/**
 * A picks module's products in two columns (its arguments: template, query), page by page as the
 * end nears, pull down to reload; a tap opens the product's template.
 */
public class TwoColumsFragment extends BaseCoreMVPFragment<TwoCulumnPresenter, TwoCulumnPresenter.TwoCulumnUI>
        implements TwoCulumnPresenter.TwoCulumnUI, GridViewWithHeaderBaseAdapter.GridItemClickListener {

    /**
     * The list the adapter is built over. It is filled in place and never replaced, and grid click
     * positions index into it.
     */
    private final ArrayList<Product> mProductList = new ArrayList<>();
    private HomeGridProductAdapter mAdapter;
    private PullToRefreshListView mRefreshView;
    private ListView mListView;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRefreshView = mViewFinder.find(R.id.listView);
        mListView = mRefreshView.getRefreshableView();
        mAdapter = new HomeGridProductAdapter(getActivity(), mProductList);
        mAdapter.setOnGridClickListener(this);
        mListView.setAdapter(mAdapter);
        mRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull reloads from page 1; onRequestSuccess then clears the list before adding.
                getPresenter().setPage(1);
                getPresenter().request();
            }
        });
        mRefreshView.setBackWardPosition(1);
        mRefreshView.setOnBackWardPositionVisibleListener(new PullToRefreshBase.OnBackWardPositionVisibleListener() {
            @Override
            public void onBackWardPositionVisible() {
                TwoCulumnPresenter p = getPresenter();
                // Skipped while a request is LOADING_ON, and unless the last answer said more
                // pages follow.
                if (p.getmState() != ZdmModulePresenter.State.LOADING_ON && p.isEnd()) {
                    // The page is raised before the request; onRequestFailed lowers it again on
                    // failure.
                    p.incresePage();
                    p.request();
                }
            }
        });
        // The layout's empty view is handed to the presenter.
        getPresenter().setEmptyView(mViewFinder.find(R.id.emptyView));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first request waits until here, after onViewCreated has set up the list and
        // listeners it fills.
        getPresenter().request();
    }

    @Override
    protected TwoCulumnPresenter createPresenter() {
        return new TwoCulumnPresenter(this);
    }

    @Override
    protected TwoCulumnPresenter.TwoCulumnUI getUi() {
        return this;
    }

    @Override
    public ListView getListView() {
        return mListView;
    }

    @Override
    public void onRequestSuccess(BuyResponse response) {
        TwoCulumnPresenter p = getPresenter();
        // Reset before the null check so a null answer does not leave loading blocked.
        p.setmState(ZdmModulePresenter.State.LOADING_COMPLETED);
        mRefreshView.onRefreshComplete();
        // A null answer or data changes nothing but the state and the refresh animation.
        if (response == null || response.getData() == null) {
            return;
        }
        // Page 1 clears the list, so a refresh replaces it rather than appending.
        if (p.getPage() == 1) {
            mProductList.clear();
        }
        // A null product list adds nothing, but the end flag is still updated.
        if (response.getData().getProductList() != null) {
            mProductList.addAll(response.getData().getProductList());
        }
        // request() asks for a page after the first only while this is true: more pages follow.
        p.setEnd(response.getData().hasNext());
        // The adapter is told only after the list has changed.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestFailed(NetWorkError err) {
        TwoCulumnPresenter p = getPresenter();
        p.setmState(ZdmModulePresenter.State.LOADING_COMPLETED);
        mRefreshView.onRefreshComplete();
        // Steps a failed later page back. If page 4 fails, the page returns to 3, and the next
        // near-end event asks for 4 again.
        if (p.getPage() > 1) {
            p.setPage(p.getPage() - 1);
        }
    }

    @Override
    public void onGridItemClicked(View v, int position, long itemId) {
        // The click position is used directly as an index into mProductList, with no header
        // adjustment.
        Product product = mProductList.get(position);
        TemplateUtils.startTemplate(getActivity(), product);
    }
}
