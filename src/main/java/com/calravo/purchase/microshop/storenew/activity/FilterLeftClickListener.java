package com.calravo.purchase.microshop.storenew.activity;

import android.app.Activity;

/**
 * The top bar's back button: closes the page.
 */
public class FilterLeftClickListener extends LeftClickListener {

    public FilterLeftClickListener(Activity activity) {
        super(activity);
    }
}
