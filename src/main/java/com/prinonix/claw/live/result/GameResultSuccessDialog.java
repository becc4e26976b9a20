/*
 * Shows a successful game result with play time and award, and an again button counting down eight
 * seconds. updateData starts the countdown, replacing any running timer. At zero the listener gets
 * FINISH and the dialog dismisses itself. again and close report AGAIN or CLOSE only while
 * counting down, then dismiss. dismiss cancels the shared timer.
 */
package com.prinonix.claw.live.result;

import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;

import com.prinonix.claw.R;
import com.prinonix.claw.base.dialog.ClawBaseDialog;
import com.prinonix.claw.databinding.ClawDialogGameResultSuccessBinding;
import com.prinonix.lib.sdk.bean.WwGameResult;

public class GameResultSuccessDialog extends ClawBaseDialog<ClawDialogGameResultSuccessBinding> {
    private WwGameResult result;
    private CountDownTimer timer;
    private int untilFinished = 8;

    private ResultHandleListener resultHandleListener;

    /**
     * This constructor sets no listener and leaves the dialog cancelable, so the countdown ending
     * just dismisses it.
     */
    public GameResultSuccessDialog(FragmentActivity activity) {
        super(activity);
    }

    /**
     * The listener may be null; then every action only dismisses. Back and outside touches cannot
     * cancel the dialog.
     */
    public GameResultSuccessDialog(FragmentActivity activity, int theme, ResultHandleListener resultHandleListener) {
        super(activity, theme);
        this.resultHandleListener = resultHandleListener;
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.claw_dialog_game_result_success;
    }

    public void updateData(WwGameResult result) {
        this.result = result;
        setData();
    }

    private void setData() {
        mBinding.setResult(result);
        // Applies the result binding now rather than on the next frame, before the fields below
        // are set by hand.
        mBinding.executePendingBindings();
        mBinding.useTime.setText(String.format(mContext.getString(R.string.claw_use_time),result.getPlayTimes()));
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // The award is shown as a bare number.
        mBinding.awardFishBall.setText("" + result.getAward());
        mBinding.againBtn.setEnabled(true);
        untilFinished = 8;
        mBinding.againBtn.setText(String.format(mContext.getString(R.string.claw_again_game_countdown), untilFinished));
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new CountDownTimer(8 * 1000, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // For example, 2300 ms left gives 2, and 600 ms gives 0, which is raised to 1. So
                // 0 appears only from onFinish.
                untilFinished = Math.max(1, (int) (millisUntilFinished / 1000));
                mBinding.againBtn.setText(String.format(mContext.getString(R.string.claw_again_game_countdown), untilFinished));
            }

            @Override
            public void onFinish() {
                // Zeroed first, so any later again or close only dismisses.
                untilFinished = 0;
                mBinding.againBtn.setText(String.format(mContext.getString(R.string.claw_again_game_countdown), untilFinished));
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
        // Reports only while the countdown runs and a listener exists; it always dismisses.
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
        // Stops the countdown so FINISH cannot arrive after a manual dismiss. super.dismiss is
        // skipped if the activity is finishing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (!mContext.isFinishing()) {
            super.dismiss();
        }
    }
}
