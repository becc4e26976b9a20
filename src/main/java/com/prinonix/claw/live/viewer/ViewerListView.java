/*
 * Shows room viewers as a horizontal row of avatars and loads further viewers as the user scrolls
 * near the end. Load-more asks the room manager for viewers of the stored room id. The manager
 * answers through onViewerChange, which is registered only while the view is attached. Page 1
 * replaces the list and any later page appends to it, and a page of fewer than 20 users ends
 * load-more. Avatar taps go to the listener set through setItemOnClickListener.
 */
package com.prinonix.claw.live.viewer;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.prinonix.claw.R;
import com.prinonix.claw.widget.ClawCircleImageView;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwListData;
import com.prinonix.lib.sdk.bean.WwUser;
import com.prinonix.lib.sdk.game.ViewerChangerListener;
import com.prinonix.lib.sdk.room.WwRoomManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户头像展示
 */

public class ViewerListView extends RecyclerView implements ViewerChangerListener{

    private ViewerAdapter mAdapter;
    /**
     * Reset to 1 whenever page 1 arrives, and incremented on each load-more request.
     */
    private int page = 1;
    /**
     * Room whose viewers are requested on load-more; it is 0 when the parent passes a null room.
     */
    private int roomId;
    ItemOnClickListener itemOnClickListener;

    public ViewerListView(Context context) {
        this(context, null);
    }

    public ViewerListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewerListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    private void init(Context context) {
        mAdapter = new ViewerAdapter(new ArrayList<WwUser>());
        // Load-more fires once scrolling comes within 10 items of the end of the list.
        mAdapter.setPreLoadNumber(10);
        // Passing this RecyclerView as the second argument lets the adapter watch its scrolling to
        // trigger load-more.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the next page only while load-more is enabled on the adapter.
                if (ViewerListView.this.mAdapter.isLoadMoreEnable() == true) {
                    page++;
                    WawaClient.getManager(WwRoomManager.class).requestViewer(roomId);
                }
            }
        }, this);
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on every attach and unregistered in onDetachedFromWindow, so pages are
        // received only while attached.
        WawaClient.getManager(WwRoomManager.class).regist(this, true);
        // The layout manager and adapter are set on every attach; init runs again only if the
        // adapter is missing.
        initRecyclerView();
    }

    private void initRecyclerView() {
        if (mAdapter == null) {
            init(getContext());
        }
        // With no item animator, replacing or appending data redraws the avatars without change
        // animations.
        setItemAnimator(null);
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        setHasFixedSize(true);
        setAdapter(mAdapter);
    }

    @Override
    protected void onDetachedFromWindow() {
        WawaClient.getManager(WwRoomManager.class).regist(this, false);
        super.onDetachedFromWindow();
    }

    @Override
    public void onViewerChange(WwListData<WwUser> data, int pageNo) {
        if (mAdapter != null) {
            // Page 1 replaces the data and scrolls back to the first avatar; any other page number
            // appends to the end.
            if (pageNo == 1) {
                page = 1;
                mAdapter.setNewData(data.getList());
                scrollToPosition(0);
            } else {
                mAdapter.addData(data.getList());
            }
            // Marks the pending load finished so a later scroll can request again. A short page
            // then ends load-more and hides its footer: for example, 7 users on page 3 stops
            // further loading.
            mAdapter.loadMoreComplete();
            if (data.getList().size() < 20) {
                mAdapter.loadMoreEnd(true);
            }
        }

    }

    @Override
    public void onError(int code, Throwable error) {

    }

    /**
     * Binds each user to the item layout. The shared options show the default avatar while loading
     * and on failure, and center-crop the image.
     */
    class ViewerAdapter extends BaseQuickAdapter<WwUser, ViewerAdapter.ViewerHolder> {
        private RequestOptions options = new RequestOptions();

        public ViewerAdapter(@Nullable List<WwUser> list) {
            super(R.layout.claw_item_viewer, list);
            options.error(R.mipmap.claw_img_default_avatar);
            options.placeholder(R.mipmap.claw_img_default_avatar);
            options.centerCrop();
        }

        @Override
        protected void convert(ViewerHolder helper, WwUser t) {
            helper.bindItem(t);
            helper.bindOnClickListener(t);;
        }

        class ViewerHolder extends BaseViewHolder {

            private ClawCircleImageView avatarImg;

            public ViewerHolder(View view) {
                super(view);
                avatarImg = (ClawCircleImageView) view.findViewById(R.id.avatar_iv);
            }

            public void bindItem(WwUser user) {
                // Glide loads the user's portrait with the shared options into the circular avatar
                // view.
                Glide.with(mContext).load(user.getPortrait()).apply(options).into(avatarImg);
            }

            public void bindOnClickListener(final WwUser item) {
                // The click listener is set again on every bind and captures the current item, so
                // a recycled holder reports the user it now shows.
                avatarImg.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps are ignored until a listener has been set.
                        if (itemOnClickListener != null){
                            itemOnClickListener.onItemClickListener(item);
                        }
                    }
                });
            }
        }


    }

    interface ItemOnClickListener{
        void onItemClickListener(WwUser user);
    }

    public void setItemOnClickListener(ItemOnClickListener itemOnClickListener){
        this.itemOnClickListener = itemOnClickListener;
    }
}
