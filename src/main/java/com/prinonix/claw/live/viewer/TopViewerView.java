/*
 * Shows the room's audience as a horizontal avatar list plus a count label, and opens a user
 * dialog when an avatar is tapped. The count reaches the label by two paths, both through
 * refreshTotalCount. The presenter forwards online counts from room update messages. A
 * room-manager viewer listener forwards the total carried with each viewer page. Attaching to the
 * window re-attaches the presenter, re-registers its danmaku callback only after an earlier
 * detach, and registers the viewer listener; detaching undoes these in reverse order. setRoomInfo
 * passes the room to both the presenter and the avatar list.
 */
package com.prinonix.claw.live.viewer;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.prinonix.claw.UserCache;
import com.prinonix.claw.base.event.EventBusTop;
import com.prinonix.claw.base.handle.IActivityHandler;
import com.prinonix.claw.databinding.ClawViewTopViewerBinding;
import com.prinonix.claw.widget.ClawUserDialogCreator;
import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwListData;
import com.prinonix.lib.sdk.bean.WwRoom;
import com.prinonix.lib.sdk.bean.WwUser;
import com.prinonix.lib.sdk.game.ViewerChangerListener;
import com.prinonix.lib.sdk.room.WwRoomManager;
import com.prinonix.lib.sdk.user.UserInfoProvider;
import com.prinonix.lib.sdk.user.WwUserManager;

/**
 * 观众列表/数量展示
 */

public class TopViewerView extends FrameLayout implements TopViewerContact.IView {

    private ClawViewTopViewerBinding binding;
    private TopViewerPresenter presenter;

    /**
     * While true, refreshTotalCount leaves the label text unchanged, whichever path the count
     * arrives by.
     */
    private boolean showingNetStatus = false;
    /**
     * Set on window detach, because presenter.detach unregisters the danmaku callback; the next
     * attach reads it to know the callback must be registered again.
     */
    private boolean detachedOnce = false;
    /**
     * Receives the call-friend tap from the user dialog; it is set through
     * setTopViewerItemOnClickLister.
     */
    TopViewerItemOnClickLister topViewerItemOnClickLister;

    /**
     * Updates the count from each viewer page the room manager delivers, using the list total
     * rather than the size of that page; errors are ignored.
     */
    private ViewerChangerListener changerListener = new ViewerChangerListener() {
        @Override
        public void onViewerChange(WwListData<WwUser> data, int pageNo) {
            refreshTotalCount(data.getTotal());
        }

        @Override
        public void onError(int code, Throwable error) {
        }
    };

    public TopViewerView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TopViewerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopViewerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflates the layout and attaches it to this frame; setSelf exposes this view to the
        // binding.
        binding = ClawViewTopViewerBinding.inflate(LayoutInflater.from(context), this, true);
        binding.setSelf(this);

        binding.viewerView.setItemOnClickListener(new ViewerListView.ItemOnClickListener() {
            @Override
            public void onItemClickListener(final WwUser item) {
                // Tapping an avatar builds a user dialog from the list item's nickname, portrait
                // and spoils count; a null item opens nothing.
                if (item != null) {
                    ClawUserDialogCreator.DialogBuilder builder = ClawUserDialogCreator.with(getContext());
                    // The call-friend button is hidden only when the tapped user's id equals the
                    // signed-in user's id.
                    if (UserCache.getUserInfo().getWUid() == item.getWUid()){
                        builder.isShowCallFriend(false);
                    }else {
                        builder.isShowCallFriend(true);
                    }
                    final ClawUserDialogCreator clawUserDialogCreator = builder.userName(item.getNickName())
                            .userHeadImg(item.getPortrait())
                            .userHoldNum(item.getSpoils()+"")
                            .holdClickLister(new ClawUserDialogCreator.DialogBuilder.ViewOnClickLister() {
                                @Override
                                public void onClick(ClawUserDialogCreator creator) {
                                    Log.e("onClick", item.toString());
                                }
                            })
                            .callFriendClickLister(new ClawUserDialogCreator.DialogBuilder.ViewOnClickLister() {
                                @Override
                                public void onClick(ClawUserDialogCreator creator) {
                                    Log.e("onClick", item.toString());
                                    // Closes the dialog before handing the tapped user to the
                                    // outer listener.
                                    creator.dismiss();
                                    topViewerItemOnClickLister.callFriendOnClick(item);
                                }
                            }).create();
                    // After showing, the dialog's hold count is refreshed from a user info
                    // request, replacing the count taken from the list item; a null result leaves
                    // the list value in place.
                    if (clawUserDialogCreator != null){
                        clawUserDialogCreator.show();
                        WawaClient.getManager(WwUserManager.class).requestCommonUserInfo(item.getWUid(),new DataCallback<UserInfoProvider.UserInfo>() {
                            @Override
                            public void onSuccess(UserInfoProvider.UserInfo data) {
                                if (data != null){
                                    clawUserDialogCreator.setTvHoldCount(data.getSpoils()+"");
                                }
                            }
                        });
                    }
                }
            }
        });

        // init() runs once per view instance; the danmaku callback is registered here and again
        // on re-attach.
        // onAttachedToWindow attaches the presenter again on each attach.
        presenter = new TopViewerPresenter();
        presenter.attach(this);
        presenter.init();
    }

    /**
     * A null room gives the avatar list id 0, while the presenter keeps whatever id it had.
     */
    public void setRoomInfo(WwRoom room) {
        presenter.setLiveInfo(room);
        binding.viewerView.setRoomId(room == null ? 0 : room.getId());
    }

    @Override
    public void refreshTotalCount(int count) {
        if (!showingNetStatus) {
            // The count is formatted with %d, so a count of 12 reads as "12人围观".
            binding.netStatusTv.setText(String.format("%d人围观", count));
        }
    }

    @Override
    public IActivityHandler getActivityHandler() {
        // The hosting context must implement IActivityHandler; any other context makes this throw
        // IllegalArgumentException.
        if (!(getContext() instanceof IActivityHandler)) {
            throw new IllegalArgumentException("you must implement IActivityHandler");
        }
        return ((IActivityHandler) getContext());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attach is repeated on every window attach because onDetachedFromWindow detaches the
        // presenter.
        presenter.attach(this);
        // The first attach skips init, since init(Context) already registered the callback. Each
        // later attach registers it again and clears the flag, so this runs once per detach.
        if (detachedOnce) {
            presenter.init();
            detachedOnce = false;
        }
        WawaClient.getManager(WwRoomManager.class).regist(changerListener, true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters the viewer listener first, then releases the presenter, reversing the order
        // of onAttachedToWindow.
        WawaClient.getManager(WwRoomManager.class).regist(changerListener, false);
        presenter.detach();
        detachedOnce = true;
        EventBusTop.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * callFriendOnClick receives the tapped user after the dialog has been dismissed.
     */
    public interface TopViewerItemOnClickLister{
        void holdNumOnClick();
        void callFriendOnClick(WwUser user);
    }


    public void setTopViewerItemOnClickLister(TopViewerItemOnClickLister topViewerItemOnClickLister){
        this.topViewerItemOnClickLister = topViewerItemOnClickLister;
    }

}
