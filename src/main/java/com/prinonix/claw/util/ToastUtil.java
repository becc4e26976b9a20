/*
 * Shows centered custom toasts on the UI thread through two channels, normal and error, each with
 * its own layout and its own repeat filter. The overloads without a Context take the SDK context
 * from AvatarSdkManager. The string-resource overloads resolve the text through that SDK context's
 * resources. Every path ends in one of the two CharSequence methods that take a Context. Each
 * channel keeps static state, its last text and when it was shown, which is written only inside
 * the posted UI-thread block.
 */
package com.prinonix.claw.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.SystemClock;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.prinonix.claw.R;
import com.prinonix.claw.base.app.AvatarSdkManager;

public class ToastUtil {
	/**
	 * Window in milliseconds of elapsedRealtime during which the same text on the same channel is
	 * dropped.
	 */
	private static final long INTERVAL = 2000;
	private static CharSequence sToast = null;
	private static CharSequence sError = null;

	/**
	 * The start value is below -INTERVAL, so the first call's elapsed time is at least INTERVAL +
	 * 1 and never falls inside the window.
	 */
	private static long sToastTimestamp = -INTERVAL - 1;
	private static long sErrorTimestamp = -INTERVAL - 1;

	private ToastUtil() {

	}

	public final static void showToastError(CharSequence string, int duration) {
		Context context = AvatarSdkManager.getInstance().getContext();
		showToastError(context, string, duration);
	}

	public final static void showToast(CharSequence string, int duration) {
		Context context = AvatarSdkManager.getInstance().getContext();
		showToast(context, string, duration);
	}

	public static void showToast(@StringRes int resid, int duration) {
		Context context = AvatarSdkManager.getInstance().getContext();
		showToast(context, resid, duration);
	}

	public static void showToast(CharSequence string) {
		Context context = AvatarSdkManager.getInstance().getContext();
		showToast(context, string, Toast.LENGTH_SHORT);
	}

	public static void showToast(@StringRes int resid) {
		Context context = AvatarSdkManager.getInstance().getContext();
		showToast(context, resid, Toast.LENGTH_SHORT);
	}

	public static void showToastError(CharSequence string) {
		Context context = AvatarSdkManager.getInstance().getContext();
		showToastError(context, string, Toast.LENGTH_SHORT);
	}

	public static void showToastError(@StringRes int resid) {
		Context context = AvatarSdkManager.getInstance().getContext();
		showToastError(context, resid, Toast.LENGTH_SHORT);
	}

	public static void showToastError(@StringRes int resid, int duration) {
		Context context = AvatarSdkManager.getInstance().getContext();
		// The resource is resolved here, before delegating, so this takes the same route as the
		// Context-taking resource overload.
		String str = context.getResources().getString(resid);
		showToastError(context, str, duration);
	}

	public static void showToast(final Context context,
			final CharSequence string, final int duration) {
		// Null or empty text shows nothing and leaves the repeat state untouched.
		if (TextUtils.isEmpty(string)) {
			return;
		}
		// Drops only an equal text shown less than INTERVAL ago. If "A" was shown at t=0, "A" at
		// t=1500 is skipped and "A" at t=2500 is shown. "B" at any time is shown.
		if (string.equals(sToast) && ((SystemClock.elapsedRealtime() - sToastTimestamp) < INTERVAL)) {
			return;
		}
		// The last text and timestamp are recorded only when this block runs. Two equal calls made
		// before it runs both pass the check above.
		MainThreadHelper.runOnUiThread(() -> {
			final Context sdkContext = AvatarSdkManager.getInstance().getContext();
			final Resources resources = AvatarSdkManager.getInstance().getContext().getResources();
			sToast = string;
			sToastTimestamp = SystemClock.elapsedRealtime();
			// The view is inflated from the SDK context, while the Toast itself is built from the
			// caller's context.
			TextView layout = (TextView) LayoutInflater.from(sdkContext).inflate(R.layout.toast_normal, null, false);
			layout.setText(string);
			Toast toast = new Toast(context);
			// The vertical offset is 72 dp, converted to pixels with the SDK context's resources.
			toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0,
					DeviceUtil.dip2px(resources, 72));
			toast.setDuration(duration);
			toast.setView(layout);
			toast.show();
		});
	}

	/**
	 * 错误
	 * @param context
	 * @param str
	 * @param duration
	 */
	public static void showToastError(Context context, CharSequence str, int duration) {
		// Only null is skipped here. Unlike the normal channel, an empty text still produces a
		// toast.
		if (str == null) {
			return;
		}
		// Same repeat window as the normal channel, but with separate state, so an equal text on
		// the other channel does not suppress this one.
		if (str.equals(sError) && ((SystemClock.elapsedRealtime() - sErrorTimestamp) < INTERVAL)) {
			return;
		}
		MainThreadHelper.runOnUiThread(() -> {
			final Context sdkContext = AvatarSdkManager.getInstance().getContext();
			final Resources resources = AvatarSdkManager.getInstance().getContext().getResources();
			sError = str;
			sErrorTimestamp = SystemClock.elapsedRealtime();
			TextView layout = (TextView) LayoutInflater.from(sdkContext).inflate(R.layout.toast_error, null, false);
			layout.setText(str);
			Toast toast = new Toast(context);
			toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, DeviceUtil.dip2px(resources, 72));
			toast.setDuration(duration);
			toast.setView(layout);
			toast.show();
		});
	}

	public static void showToast(Context context, @StringRes int resid, int duration) {
		// The resource is looked up through the SDK context's resources, not through the context
		// passed in.
		String str = AvatarSdkManager.getInstance().getContext().getResources().getString(resid);
		showToast(context, str, duration);
	}

	public static void showToast(Context context, CharSequence str) {
		showToast(context, str, Toast.LENGTH_SHORT);
	}

	public static void showToast(Context context, @StringRes int resid) {
		showToast(context, resid, Toast.LENGTH_SHORT);
	}

	public static void showToastError(Context context, CharSequence str) {
		showToastError(context, str, Toast.LENGTH_SHORT);
	}

	public static void showToastError(Context context, @StringRes int resid) {
		showToastError(context, resid, Toast.LENGTH_SHORT);
	}

	public static void showToastError(Context context, @StringRes int resid, int duration) {
		String str = AvatarSdkManager.getInstance().getContext().getResources().getString(resid);
		showToastError(context, str, duration);
	}
}
