/*
 * Fetches app settings from the server and applies them, with host fallback. The constructor
 * forces the API host back to the default. requestSettings posts a settings-module request tagged
 * with the current settings version. On a successful response that carries settings, it stores
 * them in APP, reconfigures CalravoStat and notifies the callback, and it calls URL.switchHost if
 * the fallback IP is the current host. On error it may change host and retry before it reports the
 * error to the callback.
 */
package com.calravo.purchase.session;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.calravo.core.exception.NetWorkError;
import com.calravo.core.utils.debug.DebugLog;
import com.calravo.core.utils.net.NetworkUtils;
import com.calravo.purchase.APP;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.http.Http;
import com.calravo.purchase.app.http.Params;
import com.calravo.purchase.app.http.URL;
import com.calravo.purchase.app.model.SettingsResponse;
import com.calravo.purchase.statistic.culiustat.CalravoStat;

import java.util.HashMap;

public class SettingsModel {

	public interface RequestResopnse {
		void onResopnse();
		void onErrorResponse();
	}

	RequestResopnse mRequestResopnse;
	public SettingsModel(RequestResopnse requestResopnse) {
		mRequestResopnse = requestResopnse;
		//每次获取配置前，先强制使用默认host
				URL.resetAPIHost("primary.example");
	}
	
	public void requestSettings() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("module", "settings");
		String params = Params.getSettingsRequestParams(
				JSON.toJSONString(map),
				APP.getInstance().getSettings().getVersion() + "");
		Http.getInstance().post(params,
				SettingsResponse.class, new Response.Listener<SettingsResponse>() {
					@Override
					public void onResponse(SettingsResponse response) {
						// A null at any level or an unsuccessful response is dropped silently, and
						// neither callback fires.
						if (response != null && response.isRequestSuccess() && response.getData() != null && response.getData().getSettings() != null) {
							APP.getInstance().setSettings(
									response.getData().getSettings());
							//重新配置统计部分
							CalravoStat.getInstance(CalravoApplication.getContext()).setSetting(response.getData().getSettings().getStatis());
							DebugLog.d("CalravoStat", "Get Setting-->"+response.toString());
							if (mRequestResopnse != null) {
								mRequestResopnse.onResopnse();
							}
						
							if ("203.0.113.10".equals(URL.HOST)) {
								URL.switchHost();
							}
									
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						// This runs before the callback, so on the default host the retry is
						// already in flight when the listener gets onErrorResponse; the listener
						// can then get onResopnse as well.
						switchHostWhenServerError(error);
						
						DebugLog.d("CalravoStat", "onErrorResponse-->");
						if (mRequestResopnse != null) {
							mRequestResopnse.onErrorResponse();
						}
					}
				});

	}
	
	private void switchHostWhenServerError(NetWorkError error) {
		// Acts only while connected and only for parse or server errors. A failure on the default
		// host retries once against the fallback IP, and a later failure there calls switchHost.
		if (NetworkUtils.isConnected(APP.getInstance().getContext()) && error != null && (error instanceof ParseError || error instanceof ServerError)) {
			//默认host失败时先改用备用IP重新请求，否则切换host
			if ("primary.example".equals(URL.HOST)) {
				URL.resetAPIHost("203.0.113.10");
				requestSettings();
			} else {
				URL.switchHost();
			}
		}
	}
	

}
