/*
 * Reports a network failure on a page's empty view. Connection-type errors show the error view
 * plus a no-network toast, while server and parse errors show the abnormal view and also send a
 * stats event. View changes need both a BaseCoreActivity host and an empty view; without them,
 * only logging and the stats events happen.
 */
package com.calravo.purchase.app.http.error;

import android.app.Activity;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.calravo.core.activity.BaseCoreActivity;
import com.calravo.core.exception.ErrorHandler;
import com.calravo.core.exception.NetWorkError;
import com.calravo.core.utils.debug.DebugLog;
import com.calravo.core.utils.notification.ToastUtils;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.statistic.umengstat.UmengStat;

/**
 * 使用大图状态提示的错误处理类
 */
public class EmptyViewErrorHandler implements ErrorHandler<NetWorkError> {
	private Activity mActivity;
	private EmptyView mEmptyView;

	public EmptyViewErrorHandler(Activity activity, EmptyView emptyView) {
		mActivity = activity;
		mEmptyView = emptyView;
	}

	// 错误回调处理
	@Override
	public void handle(NetWorkError error) {
		BaseCoreActivity foundActivity = null;
		// An Activity that is not a BaseCoreActivity leaves foundActivity null, which turns off
		// every view and toast update below.
		if (mActivity != null && mActivity instanceof BaseCoreActivity) {
			foundActivity = (BaseCoreActivity) mActivity;
		}
		if (error instanceof NetError) {
			DebugLog.e("网络异常");
			if (foundActivity != null && mEmptyView != null) {
				mEmptyView.showErrorView(); // 显示错误视图
				ToastUtils.showShort(foundActivity, R.string.toast_no_network);
			}
		} else if (error instanceof NoConnectionError) { // connections problem
			DebugLog.e("网络异常");
			if (foundActivity != null && mEmptyView != null) {
				mEmptyView.showErrorView(); // 显示错误视图
				// 吐司显示没有网络
				ToastUtils.showShort(foundActivity, R.string.toast_no_network);
			}
		} else if (error instanceof ServerError) { // server error
			DebugLog.e("服务器异常");
			if (foundActivity != null && mEmptyView != null) {
				DebugLog.d("ServerError---");
				mEmptyView.showAbnormalView();// 网络正常服务器异常
			}
			// Sent outside the view check, so the event is recorded even when nothing is shown.
			UmengStat.onEvent(CalravoApplication.getContext(), "server_error");
		} else if (error instanceof AuthFailureError) { // auth error
			DebugLog.e("授权异常");
		} else if (error instanceof ParseError) { // parse error
			// 解析异常;将服务器异常解析异常区分开来
			DebugLog.e("解析响应异常::" + error.getMessage());
			if (foundActivity != null && mEmptyView != null) {
				DebugLog.d("ServerError---");
				mEmptyView.showAbnormalView();// 网络正常服务器异常
				// Replacing the text of tv_request_fail tells parse failures apart from server
				// failures on the shared abnormal view. A null abnormal view, or a non-TextView
				// under that id, throws here, and the catch only logs it.
				try {
					TextView errorTextView = (TextView) mEmptyView
							.getAbnormalView().findViewById(
									R.id.tv_request_fail);
					if (errorTextView != null) {
						errorTextView.setText("数据解析异常");
					}
				} catch (Exception e) {
					DebugLog.e(e.getMessage());
				}
			}

			UmengStat.onEvent(CalravoApplication.getContext(),
					"data_parse_error");
		} else if (error instanceof TimeoutError) { // timeout
			DebugLog.e("连接超时");
			if (foundActivity != null && mEmptyView != null) {
				mEmptyView.showErrorView(); // 显示错误视图
				// A timeout shows the same error view and no-network toast as a lost connection.
				ToastUtils.showShort(foundActivity, R.string.toast_no_network);
			}
		}
	}
}
