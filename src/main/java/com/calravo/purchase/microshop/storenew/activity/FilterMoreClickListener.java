package com.calravo.purchase.microshop.storenew.activity;

import android.app.Activity;

/**
 * The tabs' "more" button: back to all the shop's categories.
 */
public class FilterMoreClickListener extends LeftClickListener {

    public FilterMoreClickListener(Activity activity) {
        super(activity);
    }
}
