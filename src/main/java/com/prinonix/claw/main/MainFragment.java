/*
 * Shows rooms in a two-column grid, fetched twenty per page, with pull-to-refresh and endless
 * loading. The page counter is shared: a refresh resets it to 1, a load-more request raises it,
 * and a failed load-more lowers it again. Each request remembers the page it asked for, so its
 * reply replaces the list for page 1 and appends for later pages. Tapping a room opens its live
 * screen, or the login flow for a logged-out user. Each resume reloads the first page.
 */
package com.prinonix.claw.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinonix.claw.R;
import com.prinonix.claw.base.app.AvatarSdkManager;
import com.prinonix.claw.live.ClawLiveActivity;
import com.prinonix.claw.util.DpSpPxUtils;
import com.prinonix.claw.widget.SpaceItemDecoration;
import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwRoom;
import com.prinonix.lib.sdk.room.WwRoomManager;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RoomAdapter mAdapter;
    /**
     * 1-based number of the most recently requested page.
     */
    private int page = 1;

    public MainFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, null);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        init();
        return view;
    }

    private void init() {
        refreshLayout.setOnRefreshListener(this);

        // Gaps of 0.5dp, converted to pixels, separate the grid cells.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DpSpPxUtils.dip2px(0.5f), DpSpPxUtils.dip2px(0.5f), true));
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(manager);
        mAdapter = new RoomAdapter(new ArrayList<WwRoom>());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click can arrive while the fragment has no activity, and then nothing is
                // opened.
                if(getActivity() != null) {
                    if (!AvatarSdkManager.getInstance().isAppLogin()) {
                        AvatarSdkManager.getInstance().jumpToLogin();
                    } else {
                        ClawLiveActivity.open(getActivity(), mAdapter.getItem(position));
                    }
                }
            }
        });

        // Asks for more data when the list scrolls within six items of its end.
        mAdapter.setPreLoadNumber(6);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (mAdapter.isLoadMoreEnable()) {
                    // The page is raised before the request. If that request fails, onError lowers
                    // it again.
                    page++;
                    requestData();
                }
            }
        }, recyclerView);
        recyclerView.setAdapter(mAdapter);
        requestData();
    }

    private void requestData() {
        // Captured so the reply is judged by the page it asked for, even if a refresh or another
        // load-more has changed page by the time it returns.
        final int requestPage = page;
        // The page size of 20 must match the size check in onSuccess.
        WawaClient.getManager(WwRoomManager.class).requestRoomList(0, requestPage, 20, new DataCallback<List<WwRoom>>() {
            @Override
            public void onSuccess(List<WwRoom> roomList) {
                if(mAdapter != null) {
                    // A page-1 reply, from startup, refresh or resume, replaces all rows and stops
                    // the refresh spinner.
                    if (requestPage == 1) {
                        mAdapter.setNewData(roomList);
                        refreshLayout.setRefreshing(false);
                    } else {
                        mAdapter.addData(roomList);
                    }
                    mAdapter.loadMoreComplete();
                    // A short page ends loading. For example, 13 rooms trigger loadMoreEnd. A full
                    // final page of 20 leaves loading on, so one more request is made and its
                    // shorter reply ends it.
                    if (roomList.size() < 20) {
                        mAdapter.loadMoreEnd();
                    }
                }
            }

            @Override
            public void onError(int code, Throwable error) {
                super.onError(code, error);
                refreshLayout.setRefreshing(false);
                // Only a failed load-more rolls back. For example, if page 3 fails while page is
                // still 3, page returns to 2 and the next load-more asks for 3 again. If a refresh
                // has meanwhile reset page to 1, it is left alone.
                if (requestPage > 1 && mAdapter != null) {
                    if (page == requestPage) {
                        page--;
                    }
                    mAdapter.loadMoreFail();
                }
            }
        });

    }

    @Override
    public void onRefresh() {
        page = 1;
        requestData();
    }

    @Override
    public void onResume() {
        super.onResume();
        Glide.with(this).resumeRequests();
        // The first page is reloaded on every resume, not only when the user pulls to refresh.
        onRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        Glide.with(this).pauseRequests();
    }

}
