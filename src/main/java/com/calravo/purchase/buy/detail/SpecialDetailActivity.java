/*
 * Shows a special's header and its product list, loaded page by page through
 * SpecialDetailPresenter. onCreate builds the list and adapter. It wires pull-to-refresh to reload
 * from page 1 and a near-end listener to ask for the next page, then requests the first page. The
 * presenter answers through onRequestSuccess or onRequestFailed. Both set the state back to
 * LOADING_COMPLETED and end the refresh animation. Page 1 replaces the list and adds the header,
 * later pages append, and a failed later page steps the page number back so the same page is asked
 * for again.
 */
package com.calravo.purchase.buy.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calravo.core.activity.BaseCoreMVPActivity;
import com.calravo.core.exception.NetWorkError;
import com.calravo.core.pulltorefresh.library.PullToRefreshBase;
import com.calravo.core.pulltorefresh.library.PullToRefreshListView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.adapter.BrandInsidePageAdapter;
import com.calravo.purchase.app.model.BuyDetailResponse;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.buy.module.ZdmModulePresenter;

import java.util.ArrayList;

/**
 * The page a special's template opens (extras: template, query, textTitle or brand_title): its
 * picture and text over its products, page by page as the end nears; a tap opens the product's
 * template.
 */
public class SpecialDetailActivity extends BaseCoreMVPActivity<SpecialDetailPresenter, SpecialDetailPresenter.SpecialDetailUi>
        implements SpecialDetailPresenter.SpecialDetailUi {

    /**
     * The pull-to-refresh wrapper; mListView is the ListView inside it, so headers, adapter and
     * clicks go to mListView.
     */
    private PullToRefreshListView mRefreshView;
    private ListView mListView;
    private BrandInsidePageAdapter mAdapter;
    /**
     * The header data from the last page-1 answer, kept so addHeader can build the header view
     * from it.
     */
    private Product mHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_list);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Uses textTitle when present, falling back to brand_title.
            setTitle(extras.getString("textTitle", extras.getString("brand_title")));
        }
        mRefreshView = (PullToRefreshListView) findViewById(R.id.listView);
        mListView = mRefreshView.getRefreshableView();
        mAdapter = new BrandInsidePageAdapter(this, new ArrayList<Product>());
        mAdapter.setTemplate(getPresenter().getTemplate());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count header views such as the special's header, so they are
                // subtracted. With one header, position 1 is adapter item 0. The range check
                // ignores taps on the header itself or beyond the items.
                int index = position - mListView.getHeaderViewsCount();
                if (index >= 0 && index < mAdapter.getCount()) {
                    Product product = (Product) mAdapter.getItem(index);
                    TemplateUtils.startTemplate(SpecialDetailActivity.this, product);
                }
            }
        });
        mRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull reloads from page 1, which makes onRequestSuccess replace the list
                // instead of appending.
                getPresenter().setPage(1);
                getPresenter().request();
            }
        });
        mRefreshView.setBackWardPosition(1);
        mRefreshView.setOnBackWardPositionVisibleListener(new PullToRefreshBase.OnBackWardPositionVisibleListener() {
            @Override
            public void onBackWardPositionVisible() {
                SpecialDetailPresenter p = getPresenter();
                // Skipped while the state is LOADING_ON, and unless the last answer said more
                // pages follow, so repeated near-end events do not stack requests.
                if (p.getmState() != ZdmModulePresenter.State.LOADING_ON && p.isEnd()) {
                    // The page is raised before the request so the request asks for it;
                    // onRequestFailed lowers it again if it fails.
                    p.incresePage();
                    p.request();
                }
            }
        });
        // The presenter is given the layout's empty view to manage.
        getPresenter().setEmptyView(findViewById(R.id.emptyView));
        // First page on creation.
        getPresenter().request();
    }

    @Override
    protected SpecialDetailPresenter createPresenter() {
        return new SpecialDetailPresenter(this);
    }

    @Override
    protected SpecialDetailPresenter.SpecialDetailUi getUi() {
        return this;
    }

    @Override
    public ListView getListView() {
        return mListView;
    }

    @Override
    public void onRequestSuccess(BuyDetailResponse response) {
        SpecialDetailPresenter p = getPresenter();
        // Reset before the null check, so even an empty answer unblocks the near-end loading
        // guard.
        p.setmState(ZdmModulePresenter.State.LOADING_COMPLETED);
        // Ends the pull animation in every case, including a null answer.
        mRefreshView.onRefreshComplete();
        // A null answer or data leaves the list, the page and the end flag as they were.
        if (response == null || response.getData() == null) {
            return;
        }
        ArrayList<Product> products = response.getData().getProductList();
        // Page 1 is the first load or a pull refresh, so the shown list is replaced.
        if (p.getPage() == 1) {
            mHeader = response.getData().getHeader();
            // addHeader adds the header only once, so a refresh does not stack a second header.
            addHeader();
            // A missing product list on page 1 clears the list rather than keeping the old
            // products.
            mAdapter.changeDataSet(products != null ? products : new ArrayList<Product>());
        } else {
            // Later pages are appended after what is already shown.
            mAdapter.addData(products);
        }
        // request() asks for a page after the first only while this is true: more pages follow.
        p.setEnd(response.getData().hasNext());
    }

    @Override
    public void onRequestFailed(NetWorkError error) {
        SpecialDetailPresenter p = getPresenter();
        // Cleared even on failure so the near-end listener can try again.
        p.setmState(ZdmModulePresenter.State.LOADING_COMPLETED);
        mRefreshView.onRefreshComplete();
        // Steps the page back after a failed later page. If page 3 fails, the page becomes 2, and
        // the next near-end event raises it to 3 again. Page 1 stays 1.
        if (p.getPage() > 1) {
            p.setPage(p.getPage() - 1);
        }
    }

    /** Puts the special's picture and text over its products, once. */
    @Override
    public void addHeader() {
        // Skipped when page 1 gave no header data, or when the presenter already holds a header
        // view, so at most one header is added.
        if (mHeader != null && getPresenter().getHeaderView() == null) {
            mListView.addHeaderView(getPresenter().addImageAndTextHeader(mHeader));
        }
    }
}
