/*
 * Starts GoodsCartListActivity from the activity given to the constructor on each click, with no
 * extras, so the cart opens the same way from any page.
 */
package com.calravo.purchase.microshop.storenew.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calravo.purchase.microshop.goodscart.GoodsCartListActivity;

/**
 * The top bar's cart button: the shopping cart.
 */
public class ShopCartClickListener implements View.OnClickListener {

    private final Activity activity;

    public ShopCartClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, GoodsCartListActivity.class));
    }
}
