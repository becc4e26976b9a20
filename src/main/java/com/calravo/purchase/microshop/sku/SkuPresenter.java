/*
 * Sends an add-to-cart request and closes the current screen with the outcome. sendCartNum posts
 * params[1] to the URL in params[0] while a progress dialog shows. A response with status 0 counts
 * as added: it toasts success, returns an "isShow" extra of true, bumps the cart count kept in
 * shared preferences, then finishes. Any other status, or a network error, toasts failure, returns
 * "isShow" false and leaves the count alone.
 */
package com.calravo.purchase.microshop.sku;

import android.content.Intent;
import android.util.Log;

import com.android.volley.Response;
import com.calravo.core.exception.NetWorkError;
import com.calravo.core.network.NetWork;
import com.calravo.core.network.response.parser.FastJsonNetworkResponseParser;
import com.calravo.core.utils.notification.ToastUtils;
import com.calravo.core.utils.setting.SettingUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.model.BaseInfo;
import com.calravo.purchase.microshop.BaseMicroPresenter;

public class SkuPresenter extends BaseMicroPresenter<SkuUI> {

	private SkuUI ui;

	public SkuPresenter(boolean isFragment, SkuUI ui) {
		super(isFragment);
		this.ui = ui;
	}

	/**
	 * Expects params[0] to be the request URL and params[1] the request body.
	 */
	public void sendCartNum(String... params) {
		showProgressDialog();
        NetWork.netWork().post(params[0]).withBody(params[1]).withTargetClass(BaseInfo.class)
				.withResponseParser(new FastJsonNetworkResponseParser())
				.withListener(new Response.Listener<BaseInfo>() {

					@Override
					public void onResponse(BaseInfo response) {
						dismissProgressDialog();
						boolean added = response.getStatus() == 0;
						ToastUtils.showShort(getActivity(), added ? "加入购物车成功" : "加入购物车失败");
						Intent intent = new Intent();
						intent.putExtra("isShow", added);
						// The result code is 0 on both paths, so the caller can tell success from
						// failure only by the "isShow" extra.
						getActivity().setResult(0, intent);
						if (added) {
							addGoodCartCount();
						}
						getActivity().finish();

					}

				}).withErrorListener(new Response.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						dismissProgressDialog();
						Intent intent = new Intent();
						intent.putExtra("isShow", false);
						getActivity().setResult(0, intent);
						ToastUtils.showShort(getActivity(), "加入购物车失败");
						getActivity().finish();

					}
				}).execute();
	}

	/**
	 * 购物车数目增加1
	 */
	private void addGoodCartCount() {
		// Read, increment, write on "goodscartNum", with 0 as the default: a stored 3 becomes 4,
		// and the first add stores 1.
		long productCount = SettingUtils.getSharedPreferences(
				CalravoApplication.getContext(), "goodscartNum", 0L);
		SettingUtils
				.setEditor(CalravoApplication.getContext(),
						"goodscartNum", ++productCount);
		Log.i(
				"SharedPreferenceChanged",
				"sp::"
						+ SettingUtils.getSharedPreferences(
								CalravoApplication.getContext(),
								"goodscartNum", 0L));
	}
}
