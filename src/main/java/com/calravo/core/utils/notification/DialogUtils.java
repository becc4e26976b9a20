package com.calravo.core.utils.notification;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

/** Ready-made dialogs. */
public final class DialogUtils {
    private DialogUtils() {
    }

    /**
     * A dialog with a yes and a no button, both reporting to listener (BUTTON_POSITIVE or
     * BUTTON_NEGATIVE). iconId -1 means no icon. The caller shows it.
     */
    public static Dialog newYesNoDialog(Activity activity, String title, String message, int iconId,
            String yes, String no, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(yes, listener)
                .setNegativeButton(no, listener);
        if (iconId != -1) {
            builder.setIcon(iconId);
        }
        return builder.create();
    }
}
