/*
 * Turns a D-pad and a claw button into game commands, and shows, hides, enables or disables itself
 * as the game status changes. D-pad taps, the claw button and the D-pad's touch start and end all
 * go to WwOperateManager. WwGameManager reports status changes to a status listener. That listener
 * is registered only while the view is visible, so setVisibility, onAttachedToWindow and
 * onDetachedFromWindow all add or remove it. Status callbacks are posted to the UI thread before
 * they change visibility or button state.
 */
package com.prinonix.claw.live.operate;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.annotation.UiThread;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.prinonix.claw.R;
import com.prinonix.claw.widget.DPadView;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.constants.CamareDirection;
import com.prinonix.lib.sdk.constants.GameOperate;
import com.prinonix.lib.sdk.constants.GameState;
import com.prinonix.lib.sdk.constants.GameStatus;
import com.prinonix.lib.sdk.game.GameStatusListener;
import com.prinonix.lib.sdk.game.WwGameManager;
import com.prinonix.lib.sdk.operate.WwOperateManager;
import com.prinonix.lib.sdk.util.LogUtil;

public class GameOperateView extends FrameLayout {

    private DPadView dPadView;
    private ImageButton gamePlayClaw;

    public GameOperateView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public GameOperateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GameOperateView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GameOperateView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Inflates the layout with attachToRoot true, so the D-pad and claw button become children of
     * this frame. This must run before refreshBtnEnable or switchCamare, because both use the two
     * fields set here.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.claw_layout_operate_view, this, true);

        dPadView = (DPadView) findViewById(R.id.live_input_bottom_dpad);
        dPadView.setCallback(new DPadView.Callback() {
            @Override
            public void onClick(View view, GameOperate operate) {
                LogUtil.i("onClick:" + operate);
                // A tap is sent as a single click with longClick false. A held press is sent
                // separately as pressDown on touch start and pressEnd on touch end.
                click(operate, false);
            }

            @Override
            public void onTouchStart(View view, GameOperate operate) {
                LogUtil.i("onTouchStart:" + operate);
                WawaClient.getManager(WwOperateManager.class).pressDown(operate);
            }

            @Override
            public void onTouchEnd(View view, GameOperate operate) {
                LogUtil.i("onTouchEnd:" + operate);
                WawaClient.getManager(WwOperateManager.class).pressEnd(operate);
            }
        });

        gamePlayClaw = (ImageButton) findViewById(R.id.game_play_claw);
        gamePlayClaw.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The claw button only sends a click and never sends press start or end.
                click(GameOperate.Claw, false);
            }
        });
    }

    /**
     * Only onStatusChange acts; stage changes and errors are ignored.
     */
    private GameStatusListener gameStatusListener = new GameStatusListener() {
        @Override
        public void onStageChange(GameState state) {

        }

        @Override
        public void onStatusChange(final GameStatus status) {
            // Posting moves the switch onto the UI thread, where setVisibility, which is marked
            // UiThread, and the enabled state of the buttons may be changed.
            post(new Runnable() {
                @Override
                public void run() {
                    // Playing shows the view with the buttons enabled. Confirm and Waiting keep it
                    // visible but disabled. Idle and Over hide it and re-enable the buttons, so it
                    // is enabled the next time it is shown. Any other status changes nothing.
                    switch (status) {
                        case Playing:
                            setVisibility(VISIBLE);
                            refreshBtnEnable(true);
                            break;
                        case Confirm:
                        case Waiting:
                            setVisibility(VISIBLE);
                            refreshBtnEnable(false);
                            break;
                        case Idle:
                        case Over:
                            setVisibility(GONE);
                            refreshBtnEnable(true);
                            break;
                    }
                }
            });
        }

        @Override
        public void onErr(int code, String message) {

        }
    };

    @Override
    @UiThread
    public void setVisibility(int visibility) {
        LogUtil.i("setVisibility:" + visibility);
        // The listener is only added or removed when visibility really changes, so calling this
        // again with the same value leaves registration alone. Any value other than VISIBLE,
        // INVISIBLE included, removes the listener. Once hidden, the view no longer hears status
        // changes, so only an outside setVisibility(VISIBLE) brings it back.
        if (getVisibility() != visibility) {
            if (visibility == VISIBLE) {
                refreshBtnEnable(true);
                WawaClient.getManager(WwGameManager.class).regist(gameStatusListener, true);
            } else {
                WawaClient.getManager(WwGameManager.class).regist(gameStatusListener, false);
            }
        }
        super.setVisibility(visibility);
    }

    public void refreshBtnEnable(boolean enable) {
        dPadView.setEnabled(enable);
        gamePlayClaw.setEnabled(enable);
    }

    /**
     * Passes the camera direction straight to the D-pad.
     */
    public void switchCamare(CamareDirection camareDirection) {
        dPadView.switchCamare(camareDirection);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            // Removing and then adding the listener clears any registration made by setVisibility
            // before the view was attached, then registers it again.
            WawaClient.getManager(WwGameManager.class).regist(gameStatusListener, false);
            WawaClient.getManager(WwGameManager.class).regist(gameStatusListener, true);
        }
    }

    /**
     * The listener is removed whatever the visibility. After reattaching, it is registered again
     * if the view is visible.
     */
    @Override
    protected void onDetachedFromWindow() {
        WawaClient.getManager(WwGameManager.class).regist(gameStatusListener, false);
        super.onDetachedFromWindow();
    }

    /**
     * Every button route ends here, and every call in this file passes longClick as false.
     */
    private void click(GameOperate operate, boolean longClick) {
        WawaClient.getManager(WwOperateManager.class).click(operate, longClick);
    }
}
