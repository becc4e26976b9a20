/*
 * Shows a failed game result in a dialog that neither back nor an outside touch can cancel. The
 * dialog shows play time and award, and an again button counts down eight seconds. updateData
 * stores the result and starts the countdown, restarting it if it is already running. At zero the
 * listener gets FINISH and the dialog closes itself. again and close report AGAIN or CLOSE only
 * while the countdown is running, and both dismiss the dialog. The timer field is shared by
 * setData and dismiss, which cancels it.
 */
package com.prinonix.claw.live.result;

import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;

import com.prinonix.claw.R;
import com.prinonix.claw.base.dialog.ClawBaseDialog;
import com.prinonix.claw.databinding.ClawDialogGameResultFailedBinding;
import com.prinonix.lib.sdk.bean.WwGameResult;
import com.prinonix.lib.sdk.game.GameResultCallback;

public class GameResultFailedDialog extends ClawBaseDialog<ClawDialogGameResultFailedBinding> {
    private WwGameResult result;
    private CountDownTimer timer;
    /**
     * Seconds left on the again button. It is 0 only after onFinish, and from then on again and
     * close dismiss without reporting.
     */
    private int untilFinished = 8;

    private ResultHandleListener resultHandleListener;

    /**
     * Built like the other constructor, with its theme and not cancelable. A GameResultCallback
     * has no call for again, close or finish, so it is not kept.
     */
    public GameResultFailedDialog(FragmentActivity activity, int theme, GameResultCallback resultCallback) {
        this(activity, theme, (ResultHandleListener) null);
    }

    public GameResultFailedDialog(FragmentActivity activity, int theme, ResultHandleListener resultHandleListener) {
        super(activity, theme);
        this.resultHandleListener = resultHandleListener;
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.claw_dialog_game_result_failed;
    }

    /**
     * Needs a non-null result, because setData calls its getters straight away.
     */
    public void updateData(WwGameResult result) {
        this.result = result;
        setData();
    }

    private void setData() {
        mBinding.setResult(result);
        mBinding.useTime.setText(String.format(this.mContext.getString(R.string.claw_use_time), result.getPlayTimes()));
        // Cancels any earlier countdown, so calling updateData twice runs one timer rather than
        // two that would each report FINISH.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        mBinding.awardFishBall.setText("x" + result.getAward());
        mBinding.againBtn.setEnabled(true);
        untilFinished = 8;
        mBinding.againBtn.setText(String.format(this.mContext.getString(R.string.claw_again_game_countdown), untilFinished));
        timer = new CountDownTimer(8 * 1000, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division can reach 0 before the timer ends; for example, 400 ms left
                // gives 0, which is raised to 1. So the button shows 0 only from onFinish.
                untilFinished = Math.max(1, (int) (millisUntilFinished / 1000));
                mBinding.againBtn.setText(String.format(GameResultFailedDialog.this.mContext.getString(R.string.claw_again_game_countdown), untilFinished));
            }

            @Override
            public void onFinish() {
                // Zeroed before dismiss, so a late again or close cannot report a second action
                // after FINISH.
                untilFinished = 0;
                mBinding.againBtn.setText(String.format(GameResultFailedDialog.this.mContext.getString(R.string.claw_again_game_countdown), untilFinished));
                mBinding.againBtn.setEnabled(false);
                if (resultHandleListener != null) {
                    resultHandleListener.onHandle(ResultHandleListener.FINISH, result);
                }
                dismiss();
            }
        };
        timer.start();
    }

    public void again() {
        if (untilFinished > 0 && resultHandleListener != null) {
            resultHandleListener.onHandle(ResultHandleListener.AGAIN, result);
        }
        dismiss();
    }

    public void close() {
        if (untilFinished > 0 && resultHandleListener != null) {
            resultHandleListener.onHandle(ResultHandleListener.CLOSE, result);
        }
        dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // The timer is cancelled first, so onFinish cannot fire after the dialog closes.
        // super.dismiss is skipped once the activity is finishing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (!mContext.isFinishing()) {
            super.dismiss();
        }
    }
}
