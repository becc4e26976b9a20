/*
 * Runs a live claw-machine room: it enters the room through the WawaClient managers, starts the
 * video surface and reacts to danmaku, game-result and game-status callbacks by changing the
 * operate panel, countdown, page switcher, doll card and result dialogs. setViewData registers the
 * three SDK listeners with true before entering the room, and onDestroy registers them again with
 * false before leaving it. Shared state ties the pieces together: inLiving (set by the page
 * switcher) decides whether room-wide result pop-ups appear, and camareDirection keeps the operate
 * view and the video on the same camera. Background music starts in onCreate, pauses in onPause,
 * resumes in onResume and is released in onDestroy.
 */
package com.prinonix.claw.live;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.prinonix.claw.R;
import com.prinonix.claw.UserCache;
import com.prinonix.claw.base.app.AvatarSdkManager;
import com.prinonix.claw.base.dialog.ImageDialog;
import com.prinonix.claw.base.mvp.BaseBindMvpActivity;
import com.prinonix.claw.databinding.ClawActivityLiveBinding;
import com.prinonix.claw.input.ChatSendClickListener;
import com.prinonix.claw.input.ClawInputPresenter;
import com.prinonix.claw.live.livebottom.LiveBottomView;
import com.prinonix.claw.live.playercard.PlayerCardView;
import com.prinonix.claw.live.result.GameResultFailedDialog;
import com.prinonix.claw.live.result.GameResultSuccessDialog;
import com.prinonix.claw.live.result.ResultHandleListener;
import com.prinonix.claw.live.viewer.TopViewerView;
import com.prinonix.claw.recordbase.ClawDollFragment;
import com.prinonix.claw.util.JsonUtil;
import com.prinonix.claw.util.LiveUtils;
import com.prinonix.claw.util.MainThreadHelper;
import com.prinonix.claw.util.ScreenUtil;
import com.prinonix.claw.util.ToastUtil;
import com.prinonix.claw.util.event.ExchangeCoinsEvent;
import com.prinonix.claw.util.event.RecentlyRecordEvent;
import com.prinonix.claw.util.event.ScrollTopEnd;
import com.prinonix.claw.util.glideblur.GlideBlurformation;
import com.prinonix.claw.widget.AlertDialogSample;
import com.prinonix.claw.widget.ClawUserDialogCreator;
import com.prinonix.claw.widget.PageSwitchLayout;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwGameResult;
import com.prinonix.lib.sdk.bean.WwRoom;
import com.prinonix.lib.sdk.bean.WwUser;
import com.prinonix.lib.sdk.bean.danmaku.BaseMessage;
import com.prinonix.lib.sdk.bean.danmaku.WwChatMessage;
import com.prinonix.lib.sdk.bean.danmaku.WwClawResultMessage;
import com.prinonix.lib.sdk.constants.CamareDirection;
import com.prinonix.lib.sdk.constants.GameState;
import com.prinonix.lib.sdk.constants.GameStatus;
import com.prinonix.lib.sdk.danmaku.DanmakuCallback;
import com.prinonix.lib.sdk.danmaku.WwDanmakuManager;
import com.prinonix.lib.sdk.game.GameResultCallback;
import com.prinonix.lib.sdk.game.GameStatusListener;
import com.prinonix.lib.sdk.game.MessageCallback;
import com.prinonix.lib.sdk.game.WwGameManager;
import com.prinonix.lib.sdk.user.UserInfoProvider;
import com.prinonix.lib.sdk.util.LogUtil;
import com.prinonix.lib.sdk.widget.CameraStatusListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calravo.core.utils.log.Logger;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClawLiveActivity extends BaseBindMvpActivity<ClawLivePresenter, ClawActivityLiveBinding> implements ClawLiveContract.ILiveView {
    private static final String TAG = ClawLiveActivity.class.getSimpleName();

    /**
     * It starts false, so the first onResume calls liveSurfaceView.start again even though
     * setViewData has already called it once.
     */
    private boolean mFirstIn;//首次onResume时重新开始播放的标志

    /**
     * True while the live page is on screen. The page switcher sets it to false on page two, and
     * onClawResult then ignores room-wide results.
     */
    private boolean inLiving = true;

    //dollFragment
    private ClawDollFragment dollFragment;

    /**
     * Created lazily by startPlayBackgroundMusic and released by stopPlayBackgroundMusic in
     * onDestroy.
     */
    private MediaPlayer mMediaPlayer;

    //result
    private GameResultSuccessDialog successDialog;
    private GameResultFailedDialog failedDialog;
    /**
     * The two dialogs above show this user's own result from onCatchResult. The image dialogs show
     * other users' results from onClawResult and are closed by runnable after 2000 ms.
     */
    private ImageDialog clawSuccessDialog;
    private ImageDialog clawFailedDialog;

    private ClawInputPresenter inputPresenter;
    /**
     * The switchCameras button toggles this between Front and Right. Entering the Playing status
     * forces it back to Front.
     */
    private CamareDirection camareDirection = CamareDirection.Front;

    /**
     * Slides the camera-switch button to translationX 0 over 300 ms once the right camera or all
     * cameras report ready. Every status change is also passed to the bottom view.
     */
    private CameraStatusListener cameraStatusListener = new CameraStatusListener() {
        @Override
        public void onCameraStatusChange(int status) {
            if (CameraStatusListener.rightReady(status) || CameraStatusListener.isAllReady(status)) {
                ViewCompat.animate(mBinding.switchCameras).translationX(0).setDuration(300).start();
            }
            mBinding.lvBottomView.setCameraStatus(status);
        }
    };
    /**
     * Used for outgoing chat messages. Its onErr body is empty, so a failed send produces nothing
     * visible.
     */
    private DanmakuCallback danmakuCallback = new DanmakuCallback() {

        @Override
        public void onErr(int errCode, String errMsg) {

        }
    };
    /**
     * 聊天发送确定 回调监听
     */
    private ChatSendClickListener onSendClickListener = (view, text) -> {
        String content = text.getText().toString().trim();
        LogUtil.i(TAG, "editText=" + content);
        WawaClient.getManager(WwDanmakuManager.class).sendDanmakuMsg(content, null, danmakuCallback);
        // The field is cleared straight after the send call, before any result comes back through
        // danmakuCallback.
        text.setText("");
    };
    /**
     * Only chat messages reach the danmaku view. Every other BaseMessage type is only logged.
     */
    private MessageCallback messageDanmuKuCallback = new MessageCallback() {
        @Override
        public void revMessage(BaseMessage message) {
            LogUtil.d(" BaseMessage" + JsonUtil.toJson(message));
            if (message instanceof WwChatMessage) {
                WwChatMessage chatMessageChatMsg = (WwChatMessage) message.getMessage();
                // Checked so that a message arriving while the binding is unavailable does not
                // touch views.
                if (mBinding != null) {
                    mBinding.liveSimpleDanmakuView.showDanmaku(chatMessageChatMsg);
                }
            }
        }
    };
    private GameResultCallback gameResultCallback = new GameResultCallback() {
        //房间内通知
        @Override
        public void onClawResult(WwClawResultMessage message) {
            // isDestroyed exists only from API 17, so older versions check isFinishing alone. A
            // result is also ignored while the user is on page two.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) || isFinishing() || !inLiving)
                return;
            //如果我是抓取者，我收到通知消息，是在开奖弹窗中收到的，不再展示
            if (message == null) {
                return;
            }
            // Any result about the current user is skipped as well, whether the player flag is set
            // or the result's user id matches the cached user's id.
            if (WawaClient.getManager(WwGameManager.class).isPlayer() || message.getUserInfo().getWUid() == UserCache.getUserInfo().getWUid())
                return;
            // Status 1 shows the failure image and status 2 the success image. Any other status
            // shows nothing.
            if (message.getStatus() == 1) {
                if (clawFailedDialog == null) {
                    clawFailedDialog = ImageDialog.resultFailed(ClawLiveActivity.this);
                }
                // A dialog that is already showing is not shown again or rescheduled, so repeated
                // messages within 2 s do not stack.
                if (!clawFailedDialog.isShowing()) {
                    clawFailedDialog.show();
                    MainThreadHelper.postDelayed(runnable, 2000);
                }
            } else if (message.getStatus() == 2) {
                if (clawSuccessDialog == null) {
                    clawSuccessDialog = ImageDialog.resultSuccess(ClawLiveActivity.this);
                }
                if (!clawSuccessDialog.isShowing()) {
                    clawSuccessDialog.show();
                    MainThreadHelper.postDelayed(runnable, 2000);
                }
            }
        }

        //主播中奖通知
        @Override
        public void onCatchResult(WwGameResult result) {
            //成功 result.getState()=2
            if (result.getState() == 2) {

                // Created on first use with the handler's activity context and reused for later
                // results.
                if (successDialog == null)
                    successDialog = new GameResultSuccessDialog((FragmentActivity) getActivityHandler().getActivityContext(), R.style.ClawResultDialogStyle, resultHandleListener);


                // updateData runs before show so the dialog displays this result. If the dialog is
                // already open, the new result is dropped.
                if (successDialog != null && !successDialog.isShowing()) {
                    successDialog.updateData(result);
                    successDialog.show();
                }
            } else {

                // Every state other than 2 counts as a failure here.
                if (failedDialog == null)
                    failedDialog = new GameResultFailedDialog((FragmentActivity) getActivityHandler().getActivityContext(), R.style.ClawResultDialogStyle, resultHandleListener);
                if (failedDialog != null && !failedDialog.isShowing()) {
                    failedDialog.updateData(result);
                    failedDialog.show();
                }
            }
        }
    };
    /**
     * Drives the room UI from the SDK's game status and stage and handles SDK error codes.
     */
    private GameStatusListener gameStatusListener = new GameStatusListener() {

        @Override
        public void onStatusChange(GameStatus status) {
            // Status changes are posted to the UI thread because every branch changes views.
            MainThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Idle and Over give the screen back to the viewer: the panel is hidden, the
                    // countdown ends, page switching is allowed and the doll card is shown.
                    // Playing, Waiting and Confirm all show the panel, lock page switching and
                    // hide the card. Waiting also starts the wait-for-result countdown.
                    switch (status) {
                        case Idle:
                        case Over:
                            mBinding.gameOperateView.setVisibility(View.GONE);
                            mBinding.countdownView.endCountdown();
                            mBinding.frame.enableSwitcher();
                            if (dollFragment != null) {
                                dollFragment.setCardViewVisible(View.VISIBLE);
                            }
                            break;
                        case Playing:
                            // Going through switchCamareDirection keeps the camareDirection field,
                            // the operate view and the video on the same camera at the start of
                            // each game.
                            switchCamareDirection(CamareDirection.Front);
                            mBinding.gameOperateView.setVisibility(View.VISIBLE);
                            //禁止切换
                            mBinding.frame.disableSwitcher();

                            if (dollFragment != null) {
                                dollFragment.setCardViewVisible(View.INVISIBLE);
                            }
                            break;
                        case Waiting:
                            mBinding.gameOperateView.setVisibility(View.VISIBLE);
                            //倒计时
                            mBinding.countdownView.waitResult();
                            //禁止切换
                            mBinding.frame.disableSwitcher();

                            if (dollFragment != null) {
                                dollFragment.setCardViewVisible(View.INVISIBLE);
                            }
                            break;
                        case Confirm:
                            mBinding.gameOperateView.setVisibility(View.VISIBLE);
                            //倒计时
                            mBinding.countdownView.endCountdown();
                            //禁止切换
                            mBinding.frame.disableSwitcher();

                            if (dollFragment != null) {
                                dollFragment.setCardViewVisible(View.INVISIBLE);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public void onStageChange(GameState state) {
            switch (state) {
                // In the Error stage the player sees the error dialog and spectators see the busy
                // dialog.
                case Error:
                    if (WawaClient.getManager(WwGameManager.class).isPlayer()) {
                        LiveUtils.showErrorDialog(ClawLiveActivity.this);
                    } else {
                        LiveUtils.showBusyDialog(ClawLiveActivity.this);
                    }
                    break;
                case Idle:
                    mBinding.gameOperateView.setVisibility(View.GONE);
                    break;
                default:
            }
            // The replenishment image is shown only in the Replenishment stage and hidden in every
            // other stage, including Error and Idle.
            if (state == GameState.Replenishment) {
                loadReplenishmentBitmap(true);
            } else {
                loadReplenishmentBitmap(false);
            }
        }

        @Override
        public void onErr(int errCode, String errMsg) {
            Logger.error(TAG, "GameStatusListener error " +
                    "error code:" + errCode + "||error msg:" + errMsg);
            // The same API 17 split as in onClawResult. Errors that arrive after the activity is
            // finishing are dropped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
            } else {
                if (isFinishing()) {
                    return;
                }
            }

            // 1102 opens the charge page titled "充值" through AvatarSdkManager, and -1 shows a
            // network toast. These two run even when errMsg is empty.
            if (errCode == 1102) {
                //币不够 跳转充值
                AvatarSdkManager.getInstance().jumpToWeb(ClawLiveActivity.this, AvatarSdkManager.getInstance().getChargeUrl(), "充值", true);

            } else if (errCode == -1) {
                //网络异常
                ToastUtil.showToast("网络异常");
            } else {
                // For every other code, an empty errMsg shows nothing. For example, code 103 with
                // an empty message shows no timeout toast, even though its toast text is fixed.
                if (com.calravo.core.utils.text.StringUtils.isEmpty(errMsg)) {
                    return;
                }
                switch (errCode) {
                    case 102:
                        ToastUtil.showToast("校验游戏结果错误");
                        break;
                    case 103:
                        //开奖超时
                        ToastUtil.showToast("校验游戏结果超时");
                        break;
                    case 104:
                        ToastUtil.showToast("没有操作权限");
                        break;
                    default:
                        ToastUtil.showToast(errMsg);
                        break;
                }
            }
        }
    };
    /**
     * Posted 2000 ms after an image result dialog is shown. It closes whichever of the two is
     * still open, and onDestroy removes it.
     */
    private Runnable runnable = () -> {
        if (!ClawLiveActivity.this.isFinishing()) {
            if (clawFailedDialog != null && clawFailedDialog.isShowing()) {
                clawFailedDialog.dismiss();
            }
            if (clawSuccessDialog != null && clawSuccessDialog.isShowing()) {
                clawSuccessDialog.dismiss();
            }

        }
    };

    /**
     * The room is passed to the new activity as a JSON string under the "room_info" extra.
     */
    public static void open(Context context, WwRoom roomBean) {
        Intent intent = new Intent(context, ClawLiveActivity.class);
        intent.putExtra("room_info", JsonUtil.toJson(roomBean));
        context.startActivity(intent);
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.claw_activity_live;
    }

    @Override
    protected void onActivityCreateStart() {
        super.onActivityCreateStart();
        Window window = this.getWindow();
        // Keeps the screen on for the whole time this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected boolean statusbarColorMode() {
        return false;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setToolbar(null);
        inputPresenter = mBinding.liveInputView.getPresenter();

        //处理背景底部操作按钮
        suitOperateView();

        initViewListener();

        // Paired with EventBus unregister in onDestroy. The two onEvent subscribers depend on it.
        registerEventBus(this);

        setLayoutContainer();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 5.0及以上的系统，内容延伸到状态栏下，状态栏半透明
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.argb(32, 0, 0, 0));
        } else {
            // Below Lollipop the content does not extend under the status bar, so the close
            // button's top margin is reset to 0. New wrap-content params are created if the button
            // has none.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBinding.btnClose.getLayoutParams();
            if (params == null) {
                params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            }
            params.topMargin = 0;
            mBinding.btnClose.setLayoutParams(params);
        }
    }

    //根据底部剩余空间，调整操作按钮的大小
    private void suitOperateView() {
        // Runs only once, after the first layout, because the video layer's height is needed to
        // measure the space left below it.
        mBinding.videoLayer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (null == mBinding) {
                    return;
                }
                // Removed first so that later layout passes, including the ones caused by scaling
                // below, do not run this again.
                mBinding.videoLayer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                //背景高度
                int bgHeight = mBinding.videoLayer.getHeight();
                int screenHeight = ScreenUtil.getScreenHeight();
                int navigationBarHeight = ScreenUtil.getNavigationBarHeight(getActivityContext(), false);
                //底部剩余空间
                int remainHeight = screenHeight - bgHeight - navigationBarHeight;

                Resources resources = ClawLiveActivity.this.getResources();
                int operateHeight = resources.getDimensionPixelSize(R.dimen.claw_game_room_operate_height);

                float ratio;
                // For example, with a 1920 px screen, a 1080 px video and no navigation bar,
                // remain is 840. An operate height of 1000 exceeds 924, so the panel is scaled to
                // 0.9 and moved down 140 px. A height of 700 is below 756, so it is scaled to 1.1.
                // Heights from 756 to 924 are left unchanged.
                if (operateHeight > remainHeight * 1.1f) {
                    //控件比剩余空间高，适当缩小
                    ratio = 0.9F;

                    mBinding.gameOperateView.setScaleX(ratio);
                    mBinding.gameOperateView.setScaleY(ratio);
                    mBinding.gameOperateView.setTranslationY(operateHeight * 0.14F);
                } else if (operateHeight < remainHeight * 0.9f) {
                    //控件比剩余空间小，适当放大
                    ratio = 1.1F;
                    mBinding.gameOperateView.setScaleX(ratio);
                    mBinding.gameOperateView.setScaleY(ratio);
                }
            }
        });
    }

    private void initViewListener() {
        //切换页面回调
        mBinding.frame.setSwitchCallback(new PageSwitchLayout.SwitchCallback() {
            @Override
            public void onSwitch(PageSwitchLayout ngFrameLayout, boolean onPageTwo) {
                // Leaving the live page locks the switcher, silences room-wide result pop-ups and
                // posts the room id on the EventBus. Returning unlocks both.
                if (onPageTwo) {//离开直播界面
                    mBinding.frame.disableSwitcher();
                    inLiving = false;
                    EventBus.getDefault().post(new RecentlyRecordEvent(presenter.getRoom().getId()));
                } else {//回到直播界面
                    mBinding.frame.enableSwitcher();
                    inLiving = true;
                }
            }
        });

        mBinding.lvBottomView.setSwitchCallbackEnable(new LiveBottomView.SwitchCallbackEnable() {
            @Override
            public void openShare() {//发起分享
                ClawLiveActivity.this.doShare();
            }

            @Override
            public void openInputPanel() {//弹起输入框
                // A user who is not logged in gets no response from the input button.
                if (UserCache.hasLogin()) {
                    if (inputPresenter != null) {
                        inputPresenter.showInput();
                    }
                }
            }
        });
        //键盘弹出隐藏回调
        mBinding.liveInputView.setShowFlowListener(showInput -> {
            // Only the shown case is handled. Hiding the view is left to cancelInput and
            // setInputViewVisiable elsewhere.
            if (showInput) {
                mBinding.liveInputView.setVisibility(View.VISIBLE);
            }
        });

        //输入框状态切换回调
        inputPresenter.setStateListener(new ClawInputPresenter.SwitchPagerStateListener() {
            @Override
            public void switchState(boolean show) {
                // show == true puts the live page back: switching is allowed, input is cancelled
                // and the doll card is shown. The fragment container is visible only in that case.
                if (show) {
                    mBinding.frame.enableSwitcher();
                    mBinding.liveInputView.cancelInput();
                    mBinding.liveInputView.setInputViewVisiable();
                    if (dollFragment != null) {
                        dollFragment.setCardViewVisible(View.VISIBLE);
                    }
                } else {
                    mBinding.frame.disableSwitcher();
                }
                mBinding.frameContainerLayout.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            }
        });
        /**
         * 点击发送聊天
         */
        mBinding.liveInputView.setChatSendListener(onSendClickListener);

    }

    /**
     * 分享
     */
    private void doShare() {
        ToastUtil.showToast("开发者自己实现分享功能QAQ");
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        // presenter.getRoom() must be available here. It is dereferenced before the null check
        // further down.
        mBinding.liveInputView.setUpWithId(presenter.getRoom().getId());

        //触摸监听
        liveTouchListener = new LiveTouchListener(mBinding.clearScreenView);
        liveTouchListener.setHorizonMovingListener(new LiveTouchListener.HorizonMovingListener() {
            @Override
            public void onFlingToHide() {
                mBinding.btnRecoverScreen.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFlingToShow() {
                mBinding.btnRecoverScreen.setVisibility(View.GONE);
            }
        });
        mBinding.frame.setOnTouchListener(liveTouchListener);
        mBinding.btnRecoverScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recoverClearScreen();
            }
        });
        mBinding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an online game in which this user is the player asks for confirmation.
                // Every other case leaves immediately, the same rule onBackPressed uses.
                if (WawaClient.getManager(WwGameManager.class).isGameOnline()) {
                    if (WawaClient.getManager(WwGameManager.class).isPlayer()) {
                        showQuitConfirmDialog();
                    } else {
                        exitRoom();
                    }
                } else {
                    exitRoom();
                }
            }
        });
        mBinding.switchCameras.setOnClickListener(v -> {
            // Toggles between Front and Right only. A direction other than Front always switches
            // back to Front.
            switchCamareDirection(camareDirection == CamareDirection.Front ? CamareDirection.Right : CamareDirection.Front);
        });

        //注册弹幕回调
        WawaClient.getManager(WwDanmakuManager.class).regist(messageDanmuKuCallback, true);
        //注册结果监听
        WawaClient.getManager(WwGameManager.class).regist(gameResultCallback, true);
        //注册游戏状态监听
        WawaClient.getManager(WwGameManager.class).regist(gameStatusListener, true);
        //进入房间
        WawaClient.getManager(WwGameManager.class).enterRoom(presenter.getRoom());

        // The blurred doll picture fills the loading view, and the surface uses that view while
        // its buffer loads. Without a doll, no loading image is set.
        if (presenter.getRoom() != null && presenter.getRoom().getWawa() != null) {
            //模糊背景
            GlideBlurformation glideBlurformation = new GlideBlurformation(this);

            Glide.with(this).load(presenter.getRoom().getWawa().getPicUrl())
                    .apply(RequestOptions.bitmapTransform(glideBlurformation)).into(mBinding.liveLoadingView);

            //SDK处理加载中的图片
            mBinding.liveSurfaceView.setLoadBufferView(mBinding.liveLoadingView);
        }
        //播放
        mBinding.liveSurfaceView.start(presenter.getRoom(), cameraStatusListener);

        // Starts without refresh. refreshRoomInfo switches it on when the room state is 2.
        mBinding.playerCardview.needRefresh(false);

        //用户信息 初始化
        mBinding.lvBottomView.setRoomInfo(presenter.getRoom());
        // onResume asked before the login gate let the page load on the first entry.
        mBinding.lvBottomView.updateRemainCoins();
        mBinding.topViewerView.setRoomInfo(presenter.getRoom());

        // Tapping a viewer or asking to mention a friend sets the @ target first and then opens
        // input, so the mention is in place when the panel appears.
        mBinding.topViewerView.setTopViewerItemOnClickLister(new TopViewerView.TopViewerItemOnClickLister() {

            @Override
            public void holdNumOnClick() {
                inputPresenter.showInput();
            }

            @Override
            public void callFriendOnClick(WwUser user) {
                mBinding.liveInputView.setAt(user);
                inputPresenter.showInput();
            }
        });
        mBinding.playerCardview.setTopViewerItemOnClickLister(new PlayerCardView.PlayCardTopViewerItemOnClickLister() {

            @Override
            public void holdNumOnClick() {
            }

            @Override
            public void callFriendOnClick(UserInfoProvider.UserInfo userInfo) {
                mBinding.liveInputView.setAt(userInfo);
                inputPresenter.showInput();
            }
        });
    }

    @Override
    public void refreshRoomInfo(WwRoom room) {
        if (room.getState() == 2) {
            mBinding.playerCardview.needRefresh(true);
        }
    }

    /**
     * Every camera change goes through here so the field and both views always agree.
     */
    private void switchCamareDirection(CamareDirection direction) {
        this.camareDirection = direction;
        mBinding.gameOperateView.switchCamare(direction);
        mBinding.liveSurfaceView.switchCamare(direction);
    }

    /**
     * Looking the fragment up by tag first means that after a recreation the restored fragment is
     * reused instead of a second one being added.
     */
    private void setLayoutContainer() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        dollFragment = (ClawDollFragment) fragmentManager.findFragmentByTag("dollFragment");
        if (dollFragment == null) {
            dollFragment = ClawDollFragment.newInstance(presenter.getWawaId(), presenter.getRoom().getId());
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.frame_container_layout, dollFragment, "dollFragment");
            ft.commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mBinding != null) {
            mBinding.liveSurfaceView.onResume();
            if (!mFirstIn) {
                mBinding.liveSurfaceView.start(presenter.getRoom(), cameraStatusListener);
                mFirstIn = true;
            }
        }

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        mBinding.lvBottomView.updateRemainCoins();
        resumePlayBackgroundMusic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mBinding != null) {
            mBinding.liveSurfaceView.onPause();
        }
        setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
        pausePlayBackgroundMusic();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts after super.onCreate. onResume's resume call then does nothing while the music is
        // already playing.
        startPlayBackgroundMusic();
    }

    @Override
    protected void onDestroy() {
        if (mBinding != null) {
            mBinding.liveSurfaceView.onDestroy();
        }
        if (runnable != null) {
            MainThreadHelper.removeCallbacks(runnable);
        }
        WawaClient.getManager(WwGameManager.class).regist(gameResultCallback, false);
        WawaClient.getManager(WwGameManager.class).regist(gameStatusListener, false);
        WawaClient.getManager(WwDanmakuManager.class).regist(messageDanmuKuCallback, false);

        WawaClient.getManager(WwGameManager.class).exitRoom();

        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ClawUserDialogCreator.with(ClawLiveActivity.this)
                .create().dismiss();
        stopPlayBackgroundMusic();
    }

    /**
     * Assigned in setViewData, so it is null before that, which is why recoverClearScreen checks
     * it.
     */
    LiveTouchListener liveTouchListener;

    public void recoverClearScreen() {
        if (liveTouchListener != null) {
            liveTouchListener.showView();
        }
    }

    /**
     * ===================================================<br>
     * 点击返回键
     * ===================================================<br>
     */
    @Override
    public void onBackPressed() {
        // An open input panel takes priority: back closes it. Otherwise an active player is asked
        // to confirm, and anyone else leaves at once.
        if (mBinding.liveInputView.getVisibility() == View.VISIBLE) {
            if (null != inputPresenter)
                inputPresenter.cancelInput();
        } else if (WawaClient.getManager(WwGameManager.class).isGameOnline() && WawaClient.getManager(WwGameManager.class).isPlayer()) {
            showQuitConfirmDialog();
        } else {
            exitRoom();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch that starts outside the input view cancels input and resets it before normal
        // dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            boolean touchEventInputView = mBinding.liveInputView.inRangeOfView(mBinding.liveInputView, ev);
            if (!touchEventInputView) {
                mBinding.liveInputView.cancelInput();
                mBinding.liveInputView.setInputViewVisiable();
            }
            return super.dispatchTouchEvent(ev);
        } else {
            // For other actions this follows Activity.dispatchTouchEvent's own path: the window
            // first, then onTouchEvent.
            return getWindow().superDispatchTouchEvent(ev) || super.onTouchEvent(ev);
        }
    }

    /**
     * The message warns that leaving ends the game. Only the positive button exits.
     */
    private void showQuitConfirmDialog() {
        new AlertDialogSample(this)
                .setMessage("退出房间后，游戏将自动结束")
                .setPositiveButton("退出", (dialog, which) -> {
                    dialog.dismiss();
                    exitRoom();
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).show();
    }

    /**
     * Stops the video and asks the presenter to leave before finishing. onDestroy then runs its
     * own teardown.
     */
    private void exitRoom() {
        if (mBinding != null) {
            mBinding.liveSurfaceView.onDestroy();
        }
        presenter.exitRoom();
        finish();
    }

    /**
     * ===================================================<br>
     * 设置补货图像
     * ===================================================<br>
     */
    private void loadReplenishmentBitmap(boolean isShow) {
        // Only toggles the visibility of the replenishment image. Nothing is loaded here.
        mBinding.imgReplenishment.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScrollTopEnd event) {
        // A false value does not lock the switcher. It only allows switching again when scrolling
        // has reached the top.
        if (event.isCanScroll) {
            mBinding.frame.enableSwitcher();
        }
    }

    /**
     * ===================================================<br>
     *
     * @param exchangeCoinsEvent 更新房间内coins
     * ===================================================<br>
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExchangeCoinsEvent exchangeCoinsEvent) {
        // Applies the event's difference to the coin count instead of fetching the full balance
        // again.
        if (exchangeCoinsEvent != null && mBinding.lvBottomView != null) {
            mBinding.lvBottomView.updateRemainCoins(exchangeCoinsEvent.getDiff());
        }
    }

    /**
     * Attached to both player result dialogs. Action 1 requests another game, and any other action
     * ends the game.
     */
    ResultHandleListener resultHandleListener = new ResultHandleListener() {


        @Override
        public void onHandle(int action, WwGameResult gameResult) {
            LogUtil.i("onMessage", ("onHandle:") + action);
            switch (action) {
                case 1:
                    WawaClient.getManager(WwGameManager.class).requestStartGame();
                    break;
                default:
                    WawaClient.getManager(WwGameManager.class).requestEndGame();
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    private void startPlayBackgroundMusic() {
        if (mMediaPlayer == null) {
            // Created with the application context and set to loop, so it keeps playing until it
            // is paused or stopped.
            mMediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.claw_game_background_music);
            mMediaPlayer.setLooping(true);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        mMediaPlayer.start();
    }

    private void stopPlayBackgroundMusic() {
        // stop is called before release. This runs only in onDestroy.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
    }

    //游戏或者媒体内容暂停
    private void pausePlayBackgroundMusic() {
        // Checked so pause is only called on a playing player.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    //游戏或者媒体内容恢复进行
    private void resumePlayBackgroundMusic() {
        // Checked so start is only called when the music is not already playing, for example after
        // onCreate has just started it.
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        }
    }
}
