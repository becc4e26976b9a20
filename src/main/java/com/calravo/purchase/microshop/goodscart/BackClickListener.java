package com.calravo.purchase.microshop.goodscart;

import android.view.View;

/**
 * The invalid-products screen's back button.
 */
public class BackClickListener implements View.OnClickListener {

    private final GoodsCartPositiveListActivity activity;

    public BackClickListener(GoodsCartPositiveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
