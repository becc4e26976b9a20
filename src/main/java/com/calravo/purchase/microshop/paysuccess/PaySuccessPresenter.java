/*
 * Presenter for the payment-success screen; it adds nothing to BaseMicroPresenter beyond passing
 * the fragment flag through.
 */
package com.calravo.purchase.microshop.paysuccess;

import com.calravo.purchase.microshop.BaseMicroPresenter;

public class PaySuccessPresenter extends BaseMicroPresenter<PaySuccessUI> {
	public PaySuccessPresenter(boolean isFragment) {
		super(isFragment);
	}
}
