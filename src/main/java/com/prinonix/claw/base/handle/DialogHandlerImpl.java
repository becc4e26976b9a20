package com.prinonix.claw.base.handle;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Shows one message dialog at a time for an activity.
 */
public class DialogHandlerImpl {
    private final Activity activity;
    private AlertDialog dialog;

    public DialogHandlerImpl(Activity activity) {
        this.activity = activity;
    }

    /**
     * A null title shows the message alone; the listener answers the confirm button.
     */
    public void showDialog(String title, String msg, DialogInterface.OnClickListener listener) {
        hideDialog();
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定", listener)
                .create();
        dialog.show();
    }

    public void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
