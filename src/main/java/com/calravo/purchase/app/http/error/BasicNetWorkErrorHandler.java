/*
 * Turns a network failure into a log line and, when an activity is available, a short toast. The
 * one-argument handle logs by error class and then calls the two-argument handle only if an
 * activity was given to the constructor. The two-argument form can also be called directly with
 * any activity.
 */
package com.calravo.purchase.app.http.error;

import android.app.Activity;

import com.android.volley.AuthFailureError;
import com.android.volley.NetError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.calravo.core.exception.ErrorHandler;
import com.calravo.core.exception.NetWorkError;
import com.calravo.core.utils.debug.DebugLog;
import com.calravo.core.utils.notification.ToastUtils;
import com.calravo.purchase.R;

public class BasicNetWorkErrorHandler implements ErrorHandler<NetWorkError> {
	private Activity activity;
	public BasicNetWorkErrorHandler(){}
	public BasicNetWorkErrorHandler(Activity activity){
		this.activity = activity;
	}
	@Override
	public void handle(NetWorkError error) {
		
		
		// Branches are tried from top to bottom and the first matching class wins. An error of
		// none of these classes is neither logged nor shown.
		if(error instanceof NetError){
			DebugLog.e("网络异常");
		}else if(error instanceof NoConnectionError){
			DebugLog.e("网络异常");
		}else if(error instanceof ServerError){
			DebugLog.e("服务器异常");
		} else if(error instanceof AuthFailureError){
			DebugLog.e("授权异常");
		}else if(error instanceof ParseError){
			DebugLog.e("解析响应异常");
		} else if(error instanceof TimeoutError){
			DebugLog.e("连接超时");
		}
		
		if(activity != null){
			handle(activity,error);
		}
		
	}
	
	public void handle(Activity activity, NetWorkError error) {
		
		// Toasts mirror the log branches, with two differences: an AuthFailureError shows nothing,
		// and a ParseError reuses the server-error text.
		if(error instanceof NetError){
            ToastUtils.showShort(activity, R.string.toast_no_network);
		}else if(error instanceof NoConnectionError){
            ToastUtils.showShort(activity, R.string.toast_no_network);
		}else if(error instanceof ServerError){
		   ToastUtils.showShort(activity, R.string.empty_server_error_text);
		} else if(error instanceof AuthFailureError){
			// 授权异常不提示
		}else if(error instanceof ParseError){
		   ToastUtils.showShort(activity, R.string.empty_server_error_text);
		} else if(error instanceof TimeoutError){
            ToastUtils.showShort(activity, R.string.time_out);
		}
	}

}
