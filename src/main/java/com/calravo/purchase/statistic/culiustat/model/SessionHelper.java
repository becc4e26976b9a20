/*
 * Builds SessionBean records in two ways: decodeSessionEvent parses a comma-separated SessionBegin
 * record and adds device details read from the Context, while genSession fills the first ten of
 * the same fields from live device and app state. isSessionEvent is the marker test StorageManager
 * uses while draining events. The private helpers turn screen size, network type, carrier name and
 * the sex setting into the short strings stored in a session.
 */
package com.calravo.purchase.statistic.culiustat.model;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.calravo.core.utils.common.ActivityUtils;
import com.calravo.core.utils.common.DeviceUtils;
import com.calravo.core.utils.debug.DebugLog;
import com.calravo.core.utils.net.NetType;
import com.calravo.core.utils.net.NetworkUtils;
import com.calravo.purchase.APP;
import com.calravo.purchase.app.model.Sex;
import com.calravo.purchase.app.storage.sp.CalravoConfiguration;
import com.calravo.purchase.app.utils.CalravoUtils;

public class SessionHelper {
	public static SessionBean decodeSessionEvent(Context context, String suffix) {
		SessionBean session = new SessionBean();
		int startIndex = suffix.indexOf("SessionBegin");
		if (startIndex < 0)
			return null;
		// Text before the marker is discarded, so "x;SessionBegin,..." parses the same as
		// "SessionBegin,...".
		suffix = suffix.substring(startIndex);
		// 解析成统计字段
		String[] subStrArray = suffix.split(",");
		// Exactly 13 fields are required; since split drops trailing empty strings, a record whose
		// ip and location are empty yields fewer parts and returns null.
		if (subStrArray != null && (13 == subStrArray.length)) {
			// 此处必须按照 SessionBegin,sessionId,os_version,sdk_version
			// ,package_name, app_version,channel, access, carrier, uid ,sex,
			// ip,location顺序！！！！ 不然容易出BUG
			session.setSession_id(subStrArray[1]);
			session.setOs_version(subStrArray[2]);
			session.setSdk_version(subStrArray[3]);
			session.setPackage_name(subStrArray[4]);
			session.setApp_version(subStrArray[5]);
			session.setChannel(subStrArray[6]);
			session.setAccess(subStrArray[7]);
			session.setCarrier(subStrArray[8]);
			session.setUid(subStrArray[9]);
			session.setSex(subStrArray[10]);
			session.setIp(subStrArray[11]);
			session.setLocation(subStrArray[12]);
			// set other field
			session.setAppkey(StatisField.ST_APPKEY);
			session.setDevice_brand(DeviceUtils.getBrand(context));
			session.setDevice_model(DeviceUtils.getModel(context));
			session.setDevice_id(DeviceUtils.getAndroidId(context));
			session.setImei(DeviceUtils.getImei(context));
			session.setMac(DeviceUtils.getMac(context));
			session.setResolution(getResolution(context));
			session.setOs("android");
			session.setSdk_type(Build.HOST + "");
		} else {
			return null;
		}

		return session;
	}

	public static SessionBean genSession(Context context, String sessionId) {
		if (context == null || sessionId == null) {
			DebugLog.e("NULL Context or sessionId!!!");
			return null;
		}
		// Unlike decodeSessionEvent, no appkey, device, resolution, ip or location fields are set
		// here.
		SessionBean sessionBean = new SessionBean();
		sessionBean.setSession_id(sessionId);
		sessionBean.setOs_version(DeviceUtils.getOSversion(context));
		sessionBean.setSdk_version(Build.VERSION.SDK_INT + "");
		sessionBean.setPackage_name(CalravoUtils.getPackageName());
		sessionBean.setApp_version(DeviceUtils.getVersionName(context));
		// must field
		sessionBean.setChannel(getChannel(context));
		sessionBean.setAccess(getAccess(context));
		sessionBean.setCarrier(getCarrier(context));
		sessionBean.setUid(APP.getInstance().getUid());
		sessionBean.setSex(getSex(context));
		return sessionBean;
	}

	/**
	 * @fun:是否是新的Session开始标志 SessionBegin
	 * @param uri
	 * @return
	 */
	public static boolean isSessionEvent(String uri) {
		if (uri == null)
			return false;

		// Matches the marker anywhere in the string, not only at its start.
		if (uri.contains("SessionBegin"))
			return true;
		else
			return false;
	}

	public static void printSession(SessionBean session) {
		DebugLog.v("session_id-->" + session.getSession_id());
	}

	// 分辨率
	private static String getResolution(Context context) {
		int[] resolute = ActivityUtils.getScreenSize(context);
		// Joins the first two entries, e.g. {1080, 1920} gives "1080*1920".
		return resolute[0] + "*" + resolute[1];
	}

	// no access 返回值check
	private static String getAccess(Context context) {
		NetType net = NetworkUtils.getConnectedType(context);
		String access;
		switch (net) {
		case NET_NONE:
			access = "none";
			break;
		case NET_MOBILE:
			access = "mobile";
			break;
		case NET_WIFI:
			access = "wifi";
			break;
		case NET_OTHER:
			access = "others";
			break;
		// Any other NetType value falls through to "unknow".
		default:
			access = "unknow";
			break;
		}

		return access;
	}

	// 运营商
	private static String getCarrier(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Concatenating "" turns a null operator name into the text "null".
		return tm.getNetworkOperatorName() + "";
	}

	private static String getChannel(Context context) {
		return CalravoUtils.getAppChannel();
	}

	private static String getSex(Context context) {
		// Every setting other than SEX_BOY, including an unset one, is stored as "F".
		return Sex.SEX_BOY == CalravoConfiguration.getInstance()
				.getSex(context) ? "M" : "F";
	}
}
