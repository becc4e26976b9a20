/*
 * The list screen for FrontListPresenter, laid out by ViewOptions set through setViewOptions
 * before the fragment is created. The options reach the presenter in createPresenter and again in
 * onActivityCreated. onActivityCreated then restores saved state, sets the pull mode from the
 * options and requests the list. The presenter drives the headers and footer through the UI
 * methods. The update tip header is inflated once and reused, and the last-page footer is tracked
 * so it can be removed. Item clicks reach the presenter with header rows subtracted.
 */
package com.calravo.purchase.frontpage;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calravo.core.fragment.BaseCoreMVPFragment;
import com.calravo.core.pulltorefresh.library.PullToRefreshBase;
import com.calravo.core.pulltorefresh.library.PullToRefreshListView;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.R;
import com.calravo.purchase.frontpage.viewoptions.ViewOptions;

/**
 * A template's paged list page (FrontListPresenter, laid out by its ViewOptions): pull down to
 * refresh, more as the end nears. Its arguments (template, query) choose the page.
 */
public class FrontListFragment extends BaseCoreMVPFragment<FrontListPresenter, FrontListPresenter.FrontListUI>
        implements FrontListPresenter.FrontListUI {

    /**
     * Null unless setViewOptions was called before the fragment was created.
     */
    private ViewOptions mViewOptions;
    private PullToRefreshListView mRefreshView;
    private ListView mListView;
    private EmptyView mEmptyView;
    /**
     * Created on the first addUpdateHeaderView and set back to null when removed.
     */
    private TextView mUpdateHeaderView;
    /**
     * Tracked so removeLastPageView can take this footer out.
     */
    private View mLastPageView;

    /** The options the page is laid out with, given before it is shown. */
    public void setViewOptions(ViewOptions viewOptions) {
        mViewOptions = viewOptions;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEmptyView = mViewFinder.find(R.id.emptyView);
        mRefreshView = mViewFinder.find(R.id.listView);
        mListView = mRefreshView.getRefreshableView();
        mRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getPresenter().onRefresh();
            }
        });
        // The near-end callback is handed to the presenter, which decides whether to load more.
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
                // Headers are subtracted so the presenter gets a data index. With the update
                // header shown, position 1 is item 0, and a tap on the header gives -1.
                getPresenter().onItemClick(position - mListView.getHeaderViewsCount());
            }
        });
        // The presenter manages the empty view.
        getPresenter().setEmptyView(mEmptyView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Again, now that the presenter has its activity for the options to lay out with.
        getPresenter().setViewOptions(mViewOptions);
        // Saved state exists only when the fragment is recreated.
        if (savedInstanceState != null) {
            getPresenter().onRestoreInstanceState(savedInstanceState);
        }
        // Pull down is enabled only when the options allow it; otherwise pulling is disabled.
        mRefreshView.setMode(getPresenter().getViewOptions().enablePullDownRefresh()
                ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.DISABLED);
        // The first request comes after options, restored state and pull mode are all in place.
        getPresenter().requestList();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only once the presenter exists and has options.
        if (getPresenter() != null && getPresenter().getViewOptions() != null) {
            getPresenter().onSaveInstanceState(outState);
        }
    }

    @Override
    protected FrontListPresenter createPresenter() {
        FrontListPresenter presenter = new FrontListPresenter(this);
        // Before the presenter is created, so its default template and query are the options'.
        presenter.setViewOptions(mViewOptions);
        return presenter;
    }

    @Override
    protected FrontListPresenter.FrontListUI getUi() {
        return this;
    }

    @Override
    public ListView getListView() {
        return mListView;
    }

    @Override
    public void setTextTitle(String title) {
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    @Override
    public void setListAdapter(BaseAdapter baseAdapter, int mode) {
        // The mode is used directly as the divider height in pixels, so 0 shows no dividers.
        mListView.setDividerHeight(mode);
        mListView.setAdapter(baseAdapter);
    }

    @Override
    public void setListColumnNum(int num) {
        // The empty view is laid out to match the list's column count.
        mEmptyView.setColumnNumber(num);
    }

    @Override
    public FragmentManager getListFragmentManager() {
        // Child fragments the presenter adds are tied to this fragment's lifecycle.
        return getChildFragmentManager();
    }

    @Override
    public void onRefreshComplete() {
        mRefreshView.onRefreshComplete();
    }

    @Override
    public void addUpdateHeaderView(String text) {
        // The header is inflated and added once; later calls only change its text.
        if (mUpdateHeaderView == null) {
            // Inflated against mListView without attaching, so it gets the list's layout params.
            mUpdateHeaderView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.header_update_tip, mListView, false);
            mListView.addHeaderView(mUpdateHeaderView);
        }
        mUpdateHeaderView.setText(text);
    }

    @Override
    public void removeUpdateHeaderView() {
        if (mUpdateHeaderView != null) {
            mListView.removeHeaderView(mUpdateHeaderView);
            // Cleared so the next addUpdateHeaderView inflates and adds a new header.
            mUpdateHeaderView = null;
        }
    }

    @Override
    public boolean isDead() {
        // Dead when there is no activity, the fragment is detached or its view is gone.
        return getActivity() == null || isFragmentDetached() || getView() == null;
    }

    @Override
    public int getHeaderViewCount() {
        return mListView.getHeaderViewsCount();
    }

    @Override
    public void setHeaderView(View view) {
        mListView.addHeaderView(view);
    }

    @Override
    public void addLastPageView(View lastPageView) {
        mLastPageView = lastPageView;
        // Added as a list footer below the items.
        mListView.addFooterView(lastPageView);
    }

    @Override
    public void removeLastPageView() {
        if (mLastPageView != null) {
            mListView.removeFooterView(mLastPageView);
            // Cleared so a second remove does nothing.
            mLastPageView = null;
        }
    }
}
