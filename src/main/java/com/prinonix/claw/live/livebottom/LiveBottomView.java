/*
 * Runs the bottom bar of a live claw-machine room. It shows the player's coin balance and the
 * price per play, and drives a start/queue button. The button's tag string ("-1" to "4") records
 * why it can or cannot be pressed, and only "0" starts a game. Game status, stage and queue
 * listeners from WwGameManager feed enableReplace. enableReplace combines that state with camera
 * readiness and the needQueue flag. The presenter is attached in init and handles room info and
 * start requests. The listeners are registered in init and on re-attach, and unregistered on
 * detach, so those calls must stay paired.
 */
package com.prinonix.claw.live.livebottom;

import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.prinonix.claw.R;
import com.prinonix.claw.UserCache;
import com.prinonix.claw.base.app.AvatarSdkManager;
import com.prinonix.claw.base.event.EventBusTop;
import com.prinonix.claw.base.handle.IActivityHandler;
import com.prinonix.claw.databinding.ClawIncludeLiveBottomBinding;
import com.prinonix.claw.util.ClawSpannable;
import com.prinonix.claw.util.ClickUtil;
import com.prinonix.claw.util.ToastUtil;
import com.prinonix.claw.util.event.ScrollTopEnd;
import com.prinonix.claw.wawamanager.T1FragmentClaw;
import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwQueueInfo;
import com.prinonix.lib.sdk.bean.WwRich;
import com.prinonix.lib.sdk.bean.WwRoom;
import com.prinonix.lib.sdk.constants.GameState;
import com.prinonix.lib.sdk.constants.GameStatus;
import com.prinonix.lib.sdk.game.GameQueueChangeListener;
import com.prinonix.lib.sdk.game.GameStatusListener;
import com.prinonix.lib.sdk.game.WwGameManager;
import com.prinonix.lib.sdk.user.WwUserManager;
import com.prinonix.lib.sdk.widget.CameraStatusListener;
import com.calravo.core.utils.log.Logger;

public class LiveBottomView extends FrameLayout implements IContact.IView {

    /**
     * Inflated in init and attached to this view at once; setSelf hands this view to the layout
     * binding.
     */
    ClawIncludeLiveBottomBinding binding;
    LiveBottomPresenter presenter;
    //摄像头状态
    private int cameraStatus = 0;
    /**
     * 游戏启动倒计时
     */
    private CountDownTimer startTimer;
    /**
     * 预约队列信息
     */
    private WwQueueInfo queueInfo;

    /**
     * Set only by onDetachedFromWindow. It keeps the first onAttachedToWindow from registering the
     * listeners a second time, since init already registered them.
     */
    private boolean detached = false;

    String TAG = LiveBottomView.class.getSimpleName();

    public LiveBottomView(Context context) {
        super(context);
        init(context);
    }

    public LiveBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LiveBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LiveBottomView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Every constructor ends here, so each instance inflates, attaches its presenter, registers
     * both listeners and fetches the balance.
     */
    private void init(Context context) {
        binding = ClawIncludeLiveBottomBinding.inflate(LayoutInflater.from(context), this, true);
        binding.setSelf(this);
        presenter = new LiveBottomPresenter();
        presenter.attach(this);
        // The tag read below is written by enableReplace. Before the first enableReplace call the
        // tag is empty, so a tap does nothing.
        binding.imStart.setOnClickListener(view -> {
            //未登录
            if (!UserCache.hasLogin() && getActivityHandler() != null) {
                return;
            }
            String tag = (String) binding.imStart.getTag();
            if (TextUtils.isEmpty(tag)) {
                return;
            }
            // 根据按钮状态开始游戏或提示
            if ("-1".equals(tag)) {
                // For "-1" the message is specific only when the side camera is not ready but the
                // front one is; any other not-ready combination gets the generic camera message.
                if (!CameraStatusListener.rightReady(cameraStatus) && CameraStatusListener.frontReady(cameraStatus)) {
                    ToastUtil.showToast(this.getContext(), "侧面摄像头还未准备好,请等待...");
                } else {
                    ToastUtil.showToast(this.getContext(), "摄像头还未准备好,请等待...");
                }
            } else if ("0".equals(tag)) {
                this.startGame();
            } else if ("1".equals(tag)) {
                ToastUtil.showToast(this.getContext(), "其他玩家正在游戏中");
            } else if ("2".equals(tag)) {
                ToastUtil.showToast(this.getContext(), "娃娃正在补货中，请稍候…");
            } else if ("3".equals(tag)) {
                ToastUtil.showToast(this.getContext(), "娃娃机被玩坏了，请稍候…");
            } else if ("4".equals(tag)) {
                // Tag "4" means a start or booking request is in flight, and needQueue picks which
                // of the two messages to show.
                if (needQueue) {
                    ToastUtil.showToast(this.getContext(), "正在预约，请稍候…");
                } else {
                    ToastUtil.showToast(this.getContext(), "正在开始游戏，请稍候…");
                }
            }
        });

        // Registered with true here (and again on re-attach) and unregistered with false in
        // onDetachedFromWindow. Keep these calls paired with the same listener instances.
        WawaClient.getManager(WwGameManager.class).regist(gameStatusListener, true);
        WawaClient.getManager(WwGameManager.class).regist(gameQueueChangeListener, true);
        // The initial balance comes from the server and is filled in asynchronously.
        updateRemainCoins();
    }

    /**
     * 更新用户本地币数
     */
    public void updateRemainCoins(int incre) {
        // Adjusts the shown balance locally without a server call. For example, text "12" with
        // incre -3 becomes "9". Text that is not a number is treated as 0.
        String coinStr = binding.coinCount.getText().toString();
        int orig = 0;
        try {
            orig = Integer.parseInt(coinStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        int result = orig + incre;
        binding.coinCount.setText("" + result);
    }

    /**
     * 更新用户余额
     */
    public void updateRemainCoins() {
        // Asynchronous. A null result leaves the text unchanged, and errors are logged and then
        // passed to the default DataCallback handling.
        WawaClient.getManager(WwUserManager.class).requestMyRichInfo(new DataCallback<WwRich>() {
            @Override
            public void onSuccess(WwRich wwRich) {
                if (wwRich != null) {
                    binding.coinCount.setText("" + wwRich.getCoin());
                }
            }

            @Override
            public void onError(int code, Throwable throwable) {
                Logger.info(TAG, "====> updateRemainCoins start error, i:" + code + ", message:" + (throwable == null ? "" : throwable.getMessage()));
                super.onError(code, throwable);
            }
        });
    }

    /**
     * The room must reach the presenter first, because updateStartBtn and updateUserRich read from
     * it.
     */
    public void setRoomInfo(WwRoom roomInfo) {
        presenter.setRoomInfo(roomInfo);
        updateStartBtn();
        updateUserRich();
    }

    /**
     * 兑币按钮
     */
    public void showExchangeDialog() {
        // The exchange dialog opens only for a logged-in user.
        if (UserCache.hasLogin() && getActivityHandler() != null) {
            T1FragmentClaw.showDialog(getActivityHandler().getSupportFM(), true);
        }
    }

    /**
     * Host-supplied hooks for the chat input and sharing; while null, showInput and share do
     * nothing.
     */
    private SwitchCallbackEnable switchCallbackEnable;

    public void setSwitchCallbackEnable(SwitchCallbackEnable switchCallbackEnable) {
        this.switchCallbackEnable = switchCallbackEnable;
    }

    public interface SwitchCallbackEnable {
        //发言
        void openInputPanel();
        //分享
        void openShare();
    }

    /**
     * 跳转充值页面
     */
    public void goToPay() {
        // Login here is checked through AvatarSdkManager, not UserCache as elsewhere in this view;
        // when that check fails the user is sent to login instead of the charge page.
        if (AvatarSdkManager.getInstance().isAppLogin() && getActivityHandler() != null) {
            AvatarSdkManager.getInstance().jumpToWeb(getContext(), AvatarSdkManager.getInstance().getChargeUrl(), "充值", true);
        } else {
            // 跳登录
            AvatarSdkManager.getInstance().jumpToLogin();
        }
    }

    public void updateUserRich() {
        if (presenter.getRoomInfo() == null) {
            return;
        }

        if (presenter.getRoomInfo().getWawa() == null
                || com.calravo.core.utils.text.StringUtils.isBlank(presenter.getRoomInfo().getWawa().getCoinWithUnit())) {
            return;
        }

        // Strips the unit and prefixes "x", so a price of "20币" shows as "x20".
        String coin = "x" + presenter.getRoomInfo().getWawa().getCoinWithUnit().replace("币", "");
        binding.btnRemainCions.setText(coin);
    }

    /**
     * 打开输入框
     */
    public void showInput() {
        if (switchCallbackEnable != null) {
            switchCallbackEnable.openInputPanel();
        }
    }

    public void share() {
        if (switchCallbackEnable != null) {
            switchCallbackEnable.openShare();
        }
    }

    /**
     * 开始游戏,预约
     */
    public void startGame() {
        // Needs a logged-in user and a passing ClickUtil check before the presenter sends the
        // start request.
        if (UserCache.hasLogin() && ClickUtil.isClickAvalible()) {
            presenter.startGame();
        }
    }


    /**
     * 游戏开始
     */
    final void onGameStarted() {
        // INVISIBLE hides the bar during play but keeps its layout space.
        binding.liveLayoutBottom.setVisibility(View.INVISIBLE);
        updateRemainCoins();
        EventBusTop.getDefault().post(new ScrollTopEnd(false));
    }

    /**
     * 游戏结束
     */
    final void onGameEnded() {
        // Showing the bar is posted as a later UI message, while the ScrollTopEnd(true) event is
        // posted right away.
        post(new Runnable() {
            @Override
            public void run() {
                binding.liveLayoutBottom.setVisibility(View.VISIBLE);
            }
        });
        EventBusTop.getDefault().post(new ScrollTopEnd(true));
    }

    /**
     * 等待开始
     */
    final void onGameWaiting() {
    }

    /**
     * 设置开始按钮文字显示
     *
     * @param start 非灰色文字
     * @param etc   灰色修饰文字
     */
    private void setBtnStartText(String start, String etc) {
        // Only the etc part is tinted with queue_text. For example, "开始游戏" plus "（5）" renders the
        // count in the grey colour.
        CharSequence span = ClawSpannable.tintText(getContext(), start + etc, etc, R.color.queue_text);
        binding.btnStartText.setText(span);
    }


    /**
     * 开始游戏倒计时
     */
    private void startGameCountdown(int time) {
        cancelStartTimer();
        // Takes time in seconds and ticks once per second. For 10 it runs 10000 ms, and each tick
        // shows the whole seconds left.
        startTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long mills) {
                setBtnStartText("开始游戏", "（" + mills / 1000 + "）");
            }

            @Override
            public void onFinish() {
                // 队列中还有其他人时显示开始预约
                if (queueInfo != null && queueInfo.getList().size() - 1 > 0) {
                    setBtnStartText("开始预约", "（" + (queueInfo.getList().size() - 1) + "）");
                } else {
                    setBtnStartText("开始游戏", "");
                }
            }
        };
        startTimer.start();
    }

    /**
     * 取消游戏启动倒计时
     */
    private void cancelStartTimer() {
        if (startTimer != null) {
            startTimer.cancel();
            startTimer = null;
        }
    }

    /**
     * A camera change re-runs updateStartBtn, so the button follows camera readiness immediately.
     */
    public void setCameraStatus(int cameraStatus) {
        this.cameraStatus = cameraStatus;
        updateStartBtn();
    }

    /**
     * 游戏状态
     */
    final void enableReplace(boolean enable, String status) {


        // Camera readiness overrides everything: until all cameras are ready, the tag is "-1" and
        // the shade stays visible whatever enable and status say.
        if (!CameraStatusListener.isAllReady(cameraStatus)) {
            // 1.1 摄像头未全部就绪，等待
            binding.imStart.setTag("-1");
            binding.btnStartShade.setVisibility(View.VISIBLE);
        } else {
            // 1.2 摄像头可用，是空闲还是繁忙
            binding.imStart.setTag(status);
            if (enable) {
                binding.btnStartShade.setVisibility(View.INVISIBLE);
            } else {
                binding.btnStartShade.setVisibility(View.VISIBLE);
            }
        }
    }

    public void updateStartBtn() {
        // Tag "0" is set when no game is online or when a queue is in effect, because then
        // pressing books a place; otherwise tag "1" marks someone else playing.
        if (!WawaClient.getManager(WwGameManager.class).isGameOnline() || needQueue) {
            // 1. 没有游戏在进行
            // 2. 需要预约的话，可以开始游戏
            enableReplace(true, "0");
        } else {
            // 3. 有人正在游戏
            enableReplace(false, "1");
        }
    }


    /***
     * 更改游戏顶部栏的背景
     * @param gameStatus
     */
    final void changeLiveBottomBg(GameStatus gameStatus) {
        // Idle and Over use the image background; every other status makes the top strip
        // transparent.
        if (gameStatus == GameStatus.Idle || gameStatus == GameStatus.Over) {
            binding.llTopView.setBackgroundResource(R.mipmap.claw_bg_live_bottom_top);
        } else {
            binding.llTopView.setBackgroundResource(R.color.claw_transparent);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a re-attach after a detach re-attaches the presenter and registers the listeners
        // again.
        if (detached) {
            detached = false;
            presenter.attach(this);
            WawaClient.getManager(WwGameManager.class).regist(gameStatusListener, true);
            WawaClient.getManager(WwGameManager.class).regist(gameQueueChangeListener, true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The countdown is cancelled first so it cannot write to the button after the presenter
        // and listeners are released.
        cancelStartTimer();
        presenter.detach();
        WawaClient.getManager(WwGameManager.class).regist(gameStatusListener, false);
        WawaClient.getManager(WwGameManager.class).regist(gameQueueChangeListener, false);
        detached = true;
        super.onDetachedFromWindow();
    }

    @Override
    public IActivityHandler getActivityHandler() {
        // Throws IllegalArgumentException when the context does not implement IActivityHandler, so
        // callers in this view rely on an IActivityHandler host.
        if (getContext() instanceof IActivityHandler) {
            return (IActivityHandler) getContext();
        } else {
            throw new IllegalArgumentException("you must implement IActivityHandler");
        }
    }


    private GameStatusListener gameStatusListener = new GameStatusListener() {
        @Override
        public void onStatusChange(GameStatus gameStatus) {
            // The status handling is posted to the view's UI thread. Waiting leads to an empty
            // handler, and the background is updated for every status.
            LiveBottomView.this.post(() -> {
                switch (gameStatus) {
                    case Waiting: {
                        onGameWaiting();
                    }
                    break;
                    case Playing: {
                        onGameStarted();
                    }
                    break;
                    case Idle:
                    case Over: {
                        onGameEnded();
                    }
                    break;
                    default:
                        break;
                }
                //设置背景
                changeLiveBottomBg(gameStatus);
            });
        }

        @Override
        public void onErr(int code, String msg) {
            Logger.error(TAG, "start failed error code:" + code + "||error msg:" + msg);
        }

        @Override
        public void onStageChange(GameState gameState) {

            // Runs on the calling thread without a post. When needQueue is set, Idle and the
            // in-play stages leave the button to the queue logic, while the broken and restocking
            // stages always override it.
            switch (gameState) {
                case Recycle:
                case OffShelf:
                case Error:
                    //娃娃机不可用
                    enableReplace(false, "3"); //被玩坏了
                    break;
                case Replenishment: //补货中
                    enableReplace(false, "2");
                    break;
                case Idle:
                    //娃娃机等空闲状态，开始游戏的按钮是可点击的状态
                    binding.liveLayoutBottom.setVisibility(View.VISIBLE);
                    if (!needQueue) {
                        enableReplace(true, "0");
                    }
                    break;
                case Playing:
                case Moving:
                case Claw:
                case Waiting:
                    //同步更改所有按钮显示
                    if (!needQueue) {
                        enableReplace(false, "1");
                    }
                    break;
                default:
                    break;
            }
        }
    };
    //需要队列与否
    boolean needQueue = false;

    /**
     * 预约队列改变
     */
    private GameQueueChangeListener gameQueueChangeListener = new GameQueueChangeListener() {
        @Override
        public void onQueueChange(WwQueueInfo info) {
            // The presenter is notified before the button is rebuilt from the new queue info.
            presenter.setDiscardStatus();
            gameQueueStatus(info);
        }
    };

    /**
     * Called while a start request is pending; tag "4" keeps the button shaded until queue or
     * stage updates replace it.
     */
    @Override
    public void startBtnTag() {
        // 正在开始游戏，按钮暂不可用
        enableReplace(false, "4");
    }

    @Override
    public void gameQueueStatus(WwQueueInfo info) {

        // Any countdown from an earlier queue state is stopped before the new state is applied.
        cancelStartTimer();

        // 判断是否需要预约
        if (info != null && info.isStatus()) {
            needQueue = true;
            this.queueInfo = info;
        } else {
            needQueue = false;
            this.queueInfo = null;
        }
        // Without cached user info the id is 0, which never matches canPlayUser because that check
        // also requires a non-zero value.
        int userId = UserCache.getUserInfo() == null ? 0 : UserCache.getUserInfo().getWUid();


        // 轮到自己玩，按钮才能用啊
        if (info != null && info.getCanPlayUser() != 0 && info.getCanPlayUser() == userId) {
            setBtnStartText("开始游戏", "（" + info.getCountdown() + "）");
            enableReplace(true, "0");
            startGameCountdown(info.getCountdown());
        } else {
            // 在预约队列中
            if (info == null || info.getList() == null || info.getList().isEmpty()) {
                setBtnStartText("开始游戏", "");
                //不需要排队的时候进行状态恢复
                updateStartBtn();
            } else {
                //展示队列数

                int userWaitingIndex = info.getList().indexOf(userId);
                if (userId > 0 && userWaitingIndex > 0) {
                    // 显示正在预约
                    setBtnStartText("正在预约", "（" + userWaitingIndex + "）");
                    enableReplace(false, "4");
                } else {
                    // 显示开始预约
                    setBtnStartText("开始预约", "（" + info.getList().size() + "）");
                    enableReplace(true, "0");
                }
            }
        }
    }
}
