/*
 * Builds a fresh map of common client parameters from the application context, then merges the
 * caller's parameters over them.
 */
package com.calravo.purchase.qa.api;

import android.content.Context;

import com.calravo.core.utils.common.DeviceUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.storage.sp.CalravoConfiguration;
import com.calravo.purchase.app.utils.CalravoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The shop's common request parameters, added to a request's own.
 */
public class ParamsGenerator {

    public static Map<String, String> generateParams(Map<String, String> params) {
        Context context = CalravoApplication.getContext();
        // A new map is built on each call, and params is only read, so the caller's map is never
        // modified.
        Map<String, String> all = new HashMap<>();
        all.put("client_type", "android");
        all.put("client_version", DeviceUtils.getVersionName(context));
        all.put("package_name", context.getPackageName());
        all.put("channel", CalravoUtils.getAppChannel());
        all.put("imei", DeviceUtils.getImei(context));
        all.put("deviceId", CalravoConfiguration.getInstance().getDeviceId(context));
        // Seconds since the epoch. For example, 1700000000123 ms becomes "1700000000".
        all.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // Merged last, so a caller key such as timestamp replaces the common value. A null params
        // adds nothing.
        if (params != null) {
            all.putAll(params);
        }
        return all;
    }
}
