/*
 * One order tab as a fragment. The type, set by `onComeIn` or restored from saved state, is passed
 * to the presenter when it is created and picks which orders it loads. The layout wires
 * pull-to-refresh, end-of-list loading and the pay button to the presenter. The presenter calls
 * back through `IOrderListPager` to set the adapter, update the bottom bar and switch the empty
 * view between loading, error, empty and content. The first load starts in `onActivityCreated`,
 * after `createView` has found the views.
 */
package com.calravo.purchase.microshop.orderlist;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.calravo.core.fragment.BaseCoreMVPFragment;
import com.calravo.core.pulltorefresh.library.PullToRefreshBase;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.utils.CalravoUtils;

/**
 * One tab of the order list: the orders of one type (0 all, 1 to pay, 2 to ship, 3 to receive,
 * 4 to review; 5 a guest's orders), pulled to refresh, loaded further at the end; the "to pay"
 * tab's selected orders are paid together from the bottom bar.
 */
public class OrderListPagerFragment extends BaseCoreMVPFragment<OrderListPagerPresenter, OrderListPagerPresenter.IOrderListPager>
        implements OrderListPagerPresenter.IOrderListPager {

    /** The order list in a pull-to-refresh frame. */
    public static class PullToRefreshExpandableListView extends PullToRefreshBase<ExpandableListView> {
        public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
            ExpandableListView list = new ExpandableListView(context);
            // A null indicator removes the expand arrow from every group row.
            list.setGroupIndicator(null);
            return list;
        }
    }

    /**
     * Defaults to 5, the guest list, when no type is given.
     */
    private int type = 5;
    private EmptyView emptyView;
    private PullToRefreshExpandableListView refreshView;

    @Override
    public void onComeIn(Bundle data) {
        // A bundle without `type` keeps the current value.
        type = data.getInt("type", type);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restored before `super.onCreate` runs, so a rebuilt fragment keeps the tab it had.
            type = savedInstanceState.getInt("type", type);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected OrderListPagerPresenter createPresenter() {
        return new OrderListPagerPresenter(type);
    }

    @Override
    protected OrderListPagerPresenter.IOrderListPager getUi() {
        return this;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.orders_fragment_order_list, container, false);
        emptyView = (EmptyView) root.findViewById(R.id.orders_empty);
        getPresenter().setEmptyView(emptyView);
        refreshView = (PullToRefreshExpandableListView) root.findViewById(R.id.orders_list);
        // Only a pull from the top is allowed; further pages come from the last-item listener
        // instead.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ExpandableListView> view) {
                getPresenter().pullToRefresh();
            }
        });
        refreshView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                getPresenter().loadMoreData();
            }
        });
        // Orders always show their rows.
        refreshView.getRefreshableView().setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so the list's own collapse never runs.
                return true;
            }
        });
        root.findViewById(R.id.orders_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().gotoPay();
            }
        });
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load waits until the list and empty view exist.
        getPresenter().loadDataFirstIn();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so `onCreate` can read it back after the fragment is rebuilt.
        outState.putInt("type", type);
    }

    @Override
    public void updateListView(final BaseExpandableListAdapter adapter) {
        final ExpandableListView list = refreshView.getRefreshableView();
        list.setAdapter(adapter);
        // Groups are expanded from this observer, so they open whenever the adapter reports a
        // change, including rows added by a refresh or a further page.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    list.expandGroup(i);
                }
            }
        });
    }

    @Override
    public void updateBottomBar(boolean isBottomBarShow, double orderSelectedPrice) {
        // The total label is updated even when the bar is hidden.
        rootView.findViewById(R.id.orders_bottom_bar).setVisibility(isBottomBarShow ? View.VISIBLE : View.GONE);
        ((TextView) rootView.findViewById(R.id.orders_selected_price)).setText("合计: ¥" + CalravoUtils.formatDoubleToString(orderSelectedPrice));
    }

    @Override
    public void loadingView() {
        emptyView.showLoading();
    }

    @Override
    public void noNetView() {
        emptyView.showErrorView();
    }

    @Override
    public void noDataView() {
        emptyView.showEmpty();
    }

    @Override
    public void showListView() {
        emptyView.showContent();
    }

    @Override
    public void pullRefreshEnd() {
        // Ends the pull indicator that `onRefresh` started.
        refreshView.onRefreshComplete();
    }
}
