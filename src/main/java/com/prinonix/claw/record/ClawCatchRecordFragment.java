/*
 * Shows the paged catch history of one room in a recycler view, driven by ClawCatchRecordPresenter
 * through IContact. The room id arrives in the fragment arguments. The first fetch waits for a
 * RecentlyRecordEvent on the EventBus, and later pages are requested by the adapter's load-more
 * callback. The presenter answers through updateListData, then loadComplete or loadMoreEnd, then
 * updateEmpty. Drag gestures on the list are forwarded as ScrollTopEnd events, and the EventBus
 * registration made in initView is dropped in onDestroy.
 */
package com.prinonix.claw.record;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.prinonix.claw.R;
import com.prinonix.claw.base.mvp.BaseBindMvpFragment;
import com.prinonix.claw.databinding.ClawFragmentRecordBinding;
import com.prinonix.claw.util.event.RecentlyRecordEvent;
import com.prinonix.claw.util.event.ScrollTopEnd;
import com.prinonix.claw.widget.CustomRecyclerView;
import com.prinonix.lib.sdk.bean.WwRoomCatchRecordItem;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClawCatchRecordFragment extends BaseBindMvpFragment<ClawCatchRecordPresenter, ClawFragmentRecordBinding> implements IContact.IView {
    /**
     * Room id from the arguments, or -1 when the key is absent.
     */
    private int rid;
    private ClawCatchRecordAdapter adapter;
    /**
     * Set after the first RecentlyRecordEvent so later events do not fetch again.
     */
    private boolean mHasLoadData;

    public static ClawCatchRecordFragment newInstance(int rid) {
        Bundle bundle = new Bundle();
        bundle.putInt("doll_rid", rid);
        ClawCatchRecordFragment fragment = new ClawCatchRecordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        rid = bundle.getInt("doll_rid", -1);
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.claw_fragment_record;
    }

    @Override
    protected void initView(View rootView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        mDividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.claw_item_list_decoration_claw));
        mBinding.recyclerView.addItemDecoration(mDividerItemDecoration);
        mBinding.recyclerView.setLayoutManager(layoutManager);
        mBinding.recyclerView.setDragActionListener(new CustomRecyclerView.DragActionListener() {
            @Override
            public void openSwitch(boolean isToOpen) {
                EventBus.getDefault().post(new ScrollTopEnd(isToOpen));
            }
        });
        adapter = new ClawCatchRecordAdapter(new ArrayList<WwRoomCatchRecordItem>());
        mBinding.recyclerView.setAdapter(adapter);
        // Load-more is triggered once scrolling gets within about 5 rows of the end of the list.
        adapter.setPreLoadNumber(5);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for the page after the presenter's current one; after page 1 this requests
                // page 2, which the presenter turns into a request for 20 records.
                presenter.fetchData(rid, presenter.getPageNow() + 1);
            }
        }, mBinding.recyclerView);
        // Registering after the adapter exists means no event can start a fetch before there is a
        // list to receive the results.
        EventBus.getDefault().register(this);
    }

    /**
     * Loads the first page once, on the first event received.
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(RecentlyRecordEvent event) {
        // ThreadMode.ASYNC runs this on a background thread, so the first request starts off the
        // main thread.
        if (!mHasLoadData) {
            presenter.setPageNow(1);
            presenter.fetchData(rid, 1);
            mHasLoadData = true;
        }
    }

    @Override
    protected void setViewData(Bundle bundle) {
    }

    @Override
    public void updateListData(List<WwRoomCatchRecordItem> items, boolean isFirstPage) {
        if (isFirstPage) {
            // First-page results replace the adapter's data; any other page is appended.
            adapter.setNewData(items);
        } else {
            adapter.addData(items);
        }
    }

    @Override
    public void updateEmpty() {
        boolean isEmpty = adapter.getData().isEmpty();
        // Uses error type 2 when the list has no rows and 3 otherwise; what each type shows is
        // decided by the empty view.
        mBinding.emptyView.setErrorType(isEmpty ? 2 : 3);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so EventBus stops holding this fragment once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadComplete() {
        adapter.loadMoreComplete();
        // Re-enables load-more so the next scroll toward the end can request another page.
        adapter.setEnableLoadMore(true);
    }

    @Override
    public void loadMoreEnd() {
        adapter.loadMoreEnd();
        // Turns load-more off after a short answer, so no further page is requested.
        adapter.setEnableLoadMore(false);
    }
}
