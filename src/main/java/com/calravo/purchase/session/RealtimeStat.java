/*
 * Posts an empty body to a configured statistics URL and retries on failure. upload sends the
 * request. A null or unsuccessful response and a network error both lead to reUpload, which counts
 * the attempt and calls upload again until the counter reaches the cap. The counter belongs to the
 * instance and is not reset, so the cap is shared by all upload calls on one object.
 */
package com.calravo.purchase.session;

import android.text.TextUtils;

import com.android.volley.Response;
import com.calravo.core.exception.NetWorkError;
import com.calravo.core.utils.debug.DebugLog;
import com.calravo.purchase.app.http.Http;

public class RealtimeStat  {

	private static final String TAG = "CalravoStat";
	String statUrl;
	int uploadCount = 0;
	private static int UPLOADTIMES_MAX = 5;


	public RealtimeStat(String statUrl) {
		// With an empty URL, statUrl stays null and upload does nothing.
		if (TextUtils.isEmpty(statUrl))	return;
		this.statUrl = statUrl;
		DebugLog.d(TAG,"statUrl-->"+statUrl);
		printRunEnv();
	}

	public void upload() {
		if (statUrl == null) return;
		Http.getInstance().post(statUrl, "", StatResponse.class,
				new Response.Listener<StatResponse>() {
					@Override
					public void onResponse(StatResponse response) {
						if (response == null || !response.isRequestSuccess()) {						
							reUpload();
						} else {
							DebugLog.d(TAG, response.toString());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						DebugLog.d(TAG, "onErrorResponse-->");							
						reUpload();
					}
				});
	}

	private void reUpload() {
		uploadCount++;
		DebugLog.v(TAG, "reUpload count -->"+uploadCount);
		printRunEnv();
		// With the cap of 5, failures one to four each trigger another upload and the fifth only
		// logs, so a first call makes at most five requests.
		if (UPLOADTIMES_MAX <= uploadCount) {
			DebugLog.w(TAG, "statUrl Upload Failed! count -->"+uploadCount);
		} else {
			upload();
		}		
	}

	private void printRunEnv() {
	}

}
