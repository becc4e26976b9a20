/*
 * Gives the invalid-products screen exactly the back behaviour of LeftClickListener, bound to that
 * activity.
 */
package com.calravo.purchase.microshop.goodscart;

import com.calravo.purchase.microshop.storenew.activity.LeftClickListener;

/**
 * The invalid-products screen's back button.
 */
public class BackClickListener extends LeftClickListener {

    public BackClickListener(GoodsCartPositiveListActivity activity) {
        super(activity);
    }
}
