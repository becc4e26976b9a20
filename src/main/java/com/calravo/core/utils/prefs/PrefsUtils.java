package com.calravo.core.utils.prefs;

import android.content.Context;
import android.preference.PreferenceManager;

/** Longs in the app's default shared preferences (the same store SettingUtils uses). */
public final class PrefsUtils {
    private PrefsUtils() {
    }

    public static long getLong(Context context, String key, long defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).apply();
    }
}
