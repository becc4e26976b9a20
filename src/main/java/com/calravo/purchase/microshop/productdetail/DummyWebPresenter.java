/*
 * Adapts BaseWebViewPresenter to a product-detail screen. The ProductDetailActivity and its
 * CustomWebView are fixed at construction, and the two overrides hand them back unchanged whenever
 * the base class asks for the current web view or activity.
 */
package com.calravo.purchase.microshop.productdetail;

import android.app.Activity;

import com.calravo.core.webview.component.CustomWebView;
import com.calravo.purchase.webview.presenter.BaseWebViewPresenter;

public class DummyWebPresenter extends BaseWebViewPresenter {

	
	private ProductDetailActivity microShopDetailActivity;
	private CustomWebView mCustomWebView;

	/**
	 * @param microShopDetailActivity
	 */
	public DummyWebPresenter(final ProductDetailActivity microShopDetailActivity, CustomWebView customWebView) {
		this.microShopDetailActivity = microShopDetailActivity;
		this.mCustomWebView = customWebView;
	}

	/**
	 * @see com.calravo.purchase.webview.presenter.BaseWebViewPresenter#getCurrentWebView()
	 */
	@Override
	public CustomWebView getCurrentWebView() {
		// Returns the same instance on every call.
		return mCustomWebView;
	}

	/**
	 * @see com.calravo.purchase.webview.presenter.BaseWebViewPresenter#getCurrentActivity()
	 */
	@Override
	public Activity getCurrentActivity() {
		return microShopDetailActivity;
	}

}
