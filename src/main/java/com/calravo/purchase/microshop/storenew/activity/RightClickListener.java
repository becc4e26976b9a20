/*
 * Opens ShopCategoryActivity and passes on the shop_id extra from the intent that started the
 * hosting activity.
 */
package com.calravo.purchase.microshop.storenew.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * The product list's top-bar right button: the shop's categories.
 */
public class RightClickListener implements View.OnClickListener {

    private final Activity activity;

    public RightClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ShopCategoryActivity.class);
        intent.putExtra("shop_id", activity.getIntent().getStringExtra("shop_id"));
        activity.startActivity(intent);
    }
}
