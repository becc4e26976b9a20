/*
 * Wraps a themed Dialog built from a layout holding title, message, confirm and cancel views, with
 * chainable setters for the title and message. Each button runs its optional listener and then
 * dismisses. The constructor installs listener-less handlers so both buttons close the dialog even
 * if no caller sets them, and the confirm flag lets a dismiss listener tell a confirm from any
 * other close through isConfirm.
 */
package com.calravo.purchase.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calravo.purchase.R;

/**
 * A prompt with a title, a message and confirm and cancel buttons; either button closes it.
 */
public class TipsDialog {

    /**
     * Its single method receives the tapped button view before the dialog closes.
     */
    public interface MyOnClickListener {
        void setOnClickListener(View view);
    }

    public Dialog dialog;
    private final TextView title, message;
    private final Button commit, cancel;
    /**
     * Set only by the confirm button and setConfirm and never reset on show, so a reused dialog
     * keeps true from an earlier confirm unless setConfirm(false) is called.
     */
    private boolean confirm;

    public TipsDialog(Context context) {
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.micro_tips_dialog);
        title = (TextView) dialog.findViewById(R.id.micro_tips_title);
        message = (TextView) dialog.findViewById(R.id.micro_tips_message);
        commit = (Button) dialog.findViewById(R.id.micro_tips_commit);
        cancel = (Button) dialog.findViewById(R.id.micro_tips_cancel);
        // Default handlers keep the layout's button texts and only close the dialog.
        setOnCommitBtnListener(null, null);
        setOnCancelBtnListener(null, null);
    }

    public TipsDialog setTitle(String text) {
        title.setText(text);
        return this;
    }

    public TipsDialog setMessage(String text) {
        message.setText(text);
        return this;
    }

    /**
     * Hides the cancel button only; its handler stays set.
     */
    public void hideCancelBtn() {
        cancel.setVisibility(View.GONE);
    }

    /** The confirm button's text (kept when null) and what it does before the dialog closes. */
    public void setOnCommitBtnListener(String text, final MyOnClickListener listener) {
        if (text != null) {
            commit.setText(text);
        }
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the listener and dismiss run, so a dismiss listener already sees
                // isConfirm return true.
                confirm = true;
                if (listener != null) {
                    listener.setOnClickListener(v);
                }
                // dismiss checks isShowing, so a listener that already closed the dialog causes no
                // second dismiss.
                dismiss();
            }
        });
    }

    public void setOnCancelBtnListener(String text, final MyOnClickListener listener) {
        if (text != null) {
            cancel.setText(text);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.setOnClickListener(v);
                }
                dismiss();
            }
        });
    }

    /**
     * Runs for either button and for any other close; pair it with isConfirm to tell them apart.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    /** Whether the confirm button closed the dialog. */
    public boolean isConfirm() {
        return confirm;
    }

    public void setConfirm(boolean confirm) {
        this.confirm = confirm;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
