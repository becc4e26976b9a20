package com.calravo.core.utils.prefs;

import android.content.Context;

import com.calravo.core.utils.setting.SettingUtils;

/** Longs in the app's default shared preferences (the same store SettingUtils uses). */
public final class PrefsUtils {
    private PrefsUtils() {
    }

    public static long getLong(Context context, String key, long defValue) {
        return SettingUtils.getSharedPreferences(context, key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        SettingUtils.setEditor(context, key, value);
    }
}
