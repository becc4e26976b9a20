package com.calravo.purchase.microshop.storenew.activity;

import android.app.Activity;
import android.view.View;

/**
 * The tabs' "more" button: back to all the shop's categories.
 */
public class FilterMoreClickListener implements View.OnClickListener {

    private final Activity activity;

    public FilterMoreClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
