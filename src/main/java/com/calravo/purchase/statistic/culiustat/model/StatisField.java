/*
 * Shared string constants for statistics: the app key and secret, a log tag, the table and column
 * names for the session and event tables, and further keys such as timestamp, sign, data and seq.
 */
package com.calravo.purchase.statistic.culiustat.model;

public interface StatisField {

	/**
	 * decodeSessionEvent copies this into the appkey field of every session it parses.
	 */
	public static final String ST_APPKEY = "YOUR_APP_KEY";

	public static final String ST_SECRET_KEY = "YOUR_SECRET_KEY";

	public static final String TAG = "statistics";

	// 以下字段用于搭建二维表字段的结构
	public static final String _ID = "_id";

	public static final String TAB_SESSION = "tab_session";

	public static final String TAB_EVENT = "tab_event";

	public static final String SESSION_ID = "session_id";

	public static final String APPKEY = "appkey";

	public static final String OS_VERSION = "os_version";

	public static final String SDK_VERSION = "sdk_version";

	public static final String SDK_TYPE = "sdk_type";

	public static final String PACKAGE_NAME = "package_name";

	public static final String APP_VERSION = "app_version";

	public static final String RESOLUTION = "resolution";

	public static final String CHANNEL = "channel";

	public static final String ACCESS = "access";

	public static final String CARRIER = "carrier";

	public static final String MAC = "mac";

	public static final String OS = "os";

	public static final String DEVICE_MODEL = "device_model";

	public static final String DEVICE_BRAND = "device_brand";

	public static final String DEVICE_ID = "device_id";

	public static final String IMEI = "imei";

	/*** event 字段 **/
	public static final String URI = "uri";

	public static final String TIME = "time";

	/*** 屏蔽IP ****/
	public static final String IP = "ip";

	/*** 城市定位 ***/
	public static final String LOCATION = "location";

	// 统计使用的时间戳
	public static final String TIMESTAMP = "timestamp";

	// 鉴权sign
	public static final String SIGN = "sign";

	public static final String DATA = "data";

	public static final String SEQ = "seq";

	public static final String UID = "uid";
	
	/**
	 * Names the sex field that SessionHelper fills with "M" or "F".
	 */
	public static final String SEX = "sex";
}
