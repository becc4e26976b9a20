/*
 * Shows a single image in a dialog built on ClawBaseDialog, with ready-made failure and success
 * result images. The static helpers build the dialog with style 0, which the constructor turns
 * into the result dialog style, and can show it straight away.
 */
package com.prinonix.claw.base.dialog;

import android.support.annotation.DrawableRes;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import com.prinonix.claw.R;
import com.prinonix.claw.databinding.ClawDialogImageBinding;

public class ImageDialog extends ClawBaseDialog<ClawDialogImageBinding> {

    public static void showResultFailed(FragmentActivity activity) {
        ImageDialog.resultFailed(activity).show();
    }

    public static void showResultSuccess(FragmentActivity activity) {
        ImageDialog.resultSuccess(activity).show();
    }

    public static ImageDialog resultFailed(FragmentActivity activity) {
        return new ImageDialog(activity, 0, R.mipmap.claw_pic_result_failed);
    }

    public static ImageDialog resultSuccess(FragmentActivity activity) {
        return new ImageDialog(activity, 0, R.mipmap.claw_pic_result_succeeded);
    }

    public ImageDialog(FragmentActivity activity) {
        super(activity);
    }

    public ImageDialog(FragmentActivity activity, int style, @DrawableRes int imgRes) {
        // A style of 0 selects ClawResultDialogStyle; any other value is used as given.
        super(activity, style == 0 ? R.style.ClawResultDialogStyle : style);
        // mBinding is read while still inside the constructor, so it has to be ready once the
        // superclass constructor returns.
        setData(imgRes);
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }

        mDialog.setCanceledOnTouchOutside(true);
    }

    private void setData(int imgRes) {
        mBinding.content.setImageResource(imgRes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.claw_dialog_image;
    }

}
