/*
 * Wraps an AlertDialog.Builder so its setters can be chained and the dialog built and shown in one
 * call.
 */
package com.prinonix.claw.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * A plain confirm dialog: message, positive and negative button.
 */
public class AlertDialogSample {
    private final AlertDialog.Builder builder;

    public AlertDialogSample(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public AlertDialogSample setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public AlertDialogSample setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    public AlertDialogSample setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    /**
     * Builds a new dialog on each call and returns it so the caller can dismiss it later. Calling
     * twice shows two dialogs.
     */
    public AlertDialog show() {
        return builder.show();
    }
}
