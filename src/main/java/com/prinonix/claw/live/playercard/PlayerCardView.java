/*
 * Shows the current player's name and portrait, or fixed placeholder text and the default portrait
 * when there is no player. Both the public needRefresh and a game status listener funnel into
 * refresh. That listener is registered when the view is built and removed when it is detached.
 * refresh posts its work to the UI thread and swaps the portrait's click handler. For a real
 * player, a tap opens a user dialog, then fetches fresh user info to update the hold count. The
 * dialog's call-friend button is passed to the listener set with setTopViewerItemOnClickLister.
 */
package com.prinonix.claw.live.playercard;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.prinonix.claw.R;
import com.prinonix.claw.UserCache;
import com.prinonix.claw.databinding.ClawViewPlayerCardBinding;
import com.prinonix.claw.widget.ClawUserDialogCreator;
import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.constants.GameState;
import com.prinonix.lib.sdk.constants.GameStatus;
import com.prinonix.lib.sdk.game.GameStatusListener;
import com.prinonix.lib.sdk.game.WwGameManager;
import com.prinonix.lib.sdk.user.UserInfoProvider;
import com.prinonix.lib.sdk.user.WwUserManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class PlayerCardView extends FrameLayout {

    /**
     * The view passes itself to the binding with setSelf, so the layout can refer to this view.
     */
    ClawViewPlayerCardBinding mBinding;

    /**
     * Placeholder and error both use the default portrait, so it shows while a portrait loads and
     * when loading fails.
     */
    private RequestOptions options;

    /**
     * Stays null until setTopViewerItemOnClickLister is called. While it is null, tapping
     * call-friend neither dismisses the dialog nor reports anything.
     */
    PlayCardTopViewerItemOnClickLister topViewerItemOnClickLister;

    public interface PlayCardTopViewerItemOnClickLister {
        void callFriendOnClick(UserInfoProvider.UserInfo userInfo);

        void holdNumOnClick();
    }

    /**
     * Passes null attrs and then a zero style attribute through to the three-argument constructor,
     * which is the only one that calls init.
     */
    public PlayerCardView(@NonNull Context context) {
        this(context, null);
    }

    public PlayerCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        mBinding = ClawViewPlayerCardBinding.inflate(LayoutInflater.from(context), this, true);
        mBinding.setSelf(this);
        // Registered once here, when the view is built. onDetachedFromWindow removes it, and
        // nothing in this class adds it again on reattach.
        WawaClient.getManager(WwGameManager.class).regist(gameStatusListener, true);

        options = new RequestOptions();
        options.placeholder(R.mipmap.claw_pic_portrait_player);
        options.error(R.mipmap.claw_pic_portrait_player);
    }

    /**
     * True forces the placeholder. False asks WwGameManager for the current player; if that is
     * null, refresh also falls back to the placeholder.
     */
    public void needRefresh(boolean needDefaultDisplay) {
        if (needDefaultDisplay) {
            refresh(null);
        } else {
            refresh(WawaClient.getManager(WwGameManager.class).getPlayerUserInfo());
        }
    }

    private void refresh(final UserInfoProvider.UserInfo userInfo) {
        // The argument is final and captured, so the posted code and the click handlers built here
        // keep the player as it was at the time of this call.
        post(new Runnable() {
            @Override
            public void run() {
                if (userInfo == null) {
                    mBinding.nameTv.setText("虚位以待");
                    mBinding.faceIv.setImageResource(R.mipmap.claw_pic_portrait_player);
                    // An empty listener replaces the one from an earlier player, so tapping the
                    // default portrait no longer opens that player's dialog.
                    mBinding.faceIv.setOnClickListener(new
                    OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                } else {
                    mBinding.nameTv.setText(userInfo.getNickName());
                    Glide.with(getContext())
                            .load(userInfo.getPortrait())
                            .apply(options)
                            .into(mBinding.faceIv);

                    mBinding.faceIv.setOnClickListener(new
                    OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (userInfo != null) {
                                ClawUserDialogCreator.DialogBuilder dialogBuilder = ClawUserDialogCreator.with(getContext());
                                // If the cached logged-in user has the same WUid as the player,
                                // the user is looking at their own card, so the call-friend option
                                // is hidden.
                                if (UserCache.getUserInfo().getWUid() == userInfo.getWUid()) {
                                    dialogBuilder.isShowCallFriend(false);
                                } else {
                                    dialogBuilder.isShowCallFriend(true);
                                }
                                final ClawUserDialogCreator dialogCreator = dialogBuilder.userHeadImg(userInfo.getPortrait())
                                        .userHoldNum(userInfo.getSpoils() + "")
                                        .userName(userInfo.getNickName())
                                        .holdClickLister(new ClawUserDialogCreator.DialogBuilder.ViewOnClickLister() {
                                            @Override
                                            public void onClick(ClawUserDialogCreator dialog) {
                                            }
                                        })
                                        .callFriendClickLister(new ClawUserDialogCreator.DialogBuilder.ViewOnClickLister() {
                                            @Override
                                            public void onClick(ClawUserDialogCreator dialog) {
                                                if (topViewerItemOnClickLister != null) {
                                                    // The dialog is only dismissed when a listener
                                                    // exists to hand the player to.
                                                    dialog.dismiss();
                                                    topViewerItemOnClickLister.callFriendOnClick(userInfo);
                                                }
                                            }
                                        }).create();
                                if (dialogCreator != null) {
                                    dialogCreator.show();

                                    // refresh the hold count shown in the dialog with up-to-date user info
                                    WawaClient.getManager(WwUserManager.class).requestCommonUserInfo(userInfo.getWUid(), new DataCallback<UserInfoProvider.UserInfo>() {
                                        @Override
                                        public void onSuccess(UserInfoProvider.UserInfo userInfo) {
                                            // This userInfo is the freshly fetched one and hides
                                            // the card's player. A null result leaves the count
                                            // shown when the dialog opened.
                                            if (userInfo != null) {
                                                dialogCreator.setTvHoldCount(userInfo.getSpoils() + "");
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    });
                }
            }
        });
    }


    private GameStatusListener gameStatusListener = new GameStatusListener() {
        @Override
        public void onStageChange(GameState state) {
            // If the game is online, the card shows the player from WwGameManager; otherwise it
            // shows the placeholder. The switch after this has only a default case, so it changes
            // nothing.
            if (WawaClient.getManager(WwGameManager.class).isGameOnline()) {
                refresh(WawaClient.getManager(WwGameManager.class).getPlayerUserInfo());
            } else {
                refresh(null);
            }
            switch (state) {
                default:
                    break;
            }
        }

        @Override
        public void onErr(int errCode, String err) {

        }

        @Override
        public void onStatusChange(GameStatus status) {
            // Playing shows the cached logged-in user, not the manager's player. Confirm and
            // Waiting leave the card as it is. Idle and Over reset it to the placeholder.
            switch (status) {
                case Confirm:
                case Waiting:
                    break;
                case Playing:
                    refresh(UserCache.getUserInfo());
                    break;
                case Idle:
                case Over:
                    refresh(null);
                    break;
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        WawaClient.getManager(WwGameManager.class).regist(gameStatusListener, false);
        super.onDetachedFromWindow();
    }

    public void setTopViewerItemOnClickLister(PlayCardTopViewerItemOnClickLister topViewerItemOnClickLister) {
        this.topViewerItemOnClickLister = topViewerItemOnClickLister;
    }
}
