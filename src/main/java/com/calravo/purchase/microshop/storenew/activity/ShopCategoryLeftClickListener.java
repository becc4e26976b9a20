package com.calravo.purchase.microshop.storenew.activity;

import android.app.Activity;

/**
 * The top bar's back button: closes the page.
 */
public class ShopCategoryLeftClickListener extends LeftClickListener {

    public ShopCategoryLeftClickListener(Activity activity) {
        super(activity);
    }
}
