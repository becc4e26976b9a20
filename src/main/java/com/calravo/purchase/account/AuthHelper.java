package com.calravo.purchase.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.calravo.core.utils.notification.DialogUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.app.template.TemplateUtils;

/**
 * Asks the user to sign in, and opens the sign-in screen (template SHOPLOGIN).
 */
public class AuthHelper {

    public interface OnAuthListener {
        /** The user chose to sign in. */
        void onGoToAuth();

        /** The user declined. */
        void onCancelAuth();
    }

    public static void showLogin(Activity activity, OnAuthListener listener) {
        showLogin(activity, true, false, listener);
    }

    public static void showLogin(Activity activity, boolean isOnClick, OnAuthListener listener) {
        showLogin(activity, isOnClick, false, listener);
    }

    /**
     * isOnClick: the user's own tap asked for it, so back or a touch outside may dismiss the
     * question (as a decline). isFinish: declining leaves the screen, so its button says so.
     */
    public static void showLogin(Activity activity, boolean isOnClick, boolean isFinish, final OnAuthListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog dialog = DialogUtils.newYesNoDialog(activity, activity.getString(R.string.auth_title),
                activity.getString(R.string.auth_message), -1, activity.getString(R.string.auth_go),
                activity.getString(isFinish ? R.string.auth_back : R.string.dialog_exit_button_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            listener.onGoToAuth();
                        } else {
                            listener.onCancelAuth();
                        }
                    }
                });
        dialog.setCancelable(isOnClick);
        dialog.setCanceledOnTouchOutside(isOnClick);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancelAuth();
            }
        });
        dialog.show();
    }

    public static void gotoLogin(Activity activity) {
        gotoLogin(activity, -1);
    }

    /** Opens the sign-in screen; a requestCode of 0 or more brings its result back. */
    public static void gotoLogin(Activity activity, int requestCode) {
        Bundle args = new Bundle();
        args.putString("template", "SHOPLOGIN");
        TemplateUtils.startTemplate(activity, requestCode, args);
    }
}
