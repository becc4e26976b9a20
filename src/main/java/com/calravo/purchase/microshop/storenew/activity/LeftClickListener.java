/*
 * Finishes the activity given to the constructor whenever the view it is set on is clicked.
 */
package com.calravo.purchase.microshop.storenew.activity;

import android.app.Activity;
import android.view.View;

/**
 * The top bar's back button: closes the page.
 */
public class LeftClickListener implements View.OnClickListener {

    private final Activity activity;

    public LeftClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
