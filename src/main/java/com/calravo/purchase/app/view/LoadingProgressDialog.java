package com.calravo.purchase.app.view;

import android.app.Activity;
import android.app.Dialog;

import com.calravo.purchase.R;

/**
 * The "loading" dialog screens show while a request runs.
 */
public class LoadingProgressDialog extends Dialog {

    public LoadingProgressDialog(Activity activity) {
        super(activity, R.style.dialog);
        setContentView(R.layout.dialog_loading_progress);
        setCanceledOnTouchOutside(false);
    }
}
