/*
 * Clears every invalid product shown in the activity's adapter. It passes the adapter's whole
 * product list to the screen's presenter, cast to GoodsCartPresenter.
 */
package com.calravo.purchase.microshop.goodscart;

import android.view.View;

/**
 * The invalid-products screen's clear button: clears all of them.
 */
public class ClearClickListener implements View.OnClickListener {

    private final GoodsCartPositiveListActivity activity;

    public ClearClickListener(GoodsCartPositiveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Does nothing on an empty list, so no clear request is sent when there is nothing to
        // clear.
        if (activity.adapter.getCount() > 0) {
            ((GoodsCartPresenter) activity.getPresenter()).clearGoodsCart(activity.adapter.getProducts());
        }
    }
}
