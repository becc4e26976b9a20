/*
 * Resumes a removal that was interrupted for a sign-in. Once the login succeeds, it asks the
 * activity's presenter, which must be a GoodsCartPresenter, to clear the products the adapter
 * currently holds.
 */
package com.calravo.purchase.microshop.goodscart;

import com.calravo.purchase.account.LoginChecker;

/**
 * After a sign-in the invalid-products screen clears them again.
 */
public class LoginCallback implements LoginChecker.Callback {

    private final GoodsCartPositiveListActivity activity;

    public LoginCallback(GoodsCartPositiveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoggedIn() {
        ((GoodsCartPresenter) activity.getPresenter()).clearGoodsCart(activity.adapter.getProducts());
    }
}
