/*
 * Reads, writes and removes long and string values in the default shared preferences, fetching
 * them through prefs on each call. Writes use apply, which updates memory at once and disk in the
 * background, so a read right after a write sees the new value.
 */
package com.calravo.core.utils.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** Values in the app's default shared preferences (the same store PrefsUtils uses). */
public final class SettingUtils {
    private SettingUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static long getSharedPreferences(Context context, String key, long defValue) {
        // SharedPreferences throws ClassCastException if this key holds a value of another type,
        // such as a string.
        return prefs(context).getLong(key, defValue);
    }

    public static String getSharedPreferences(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void setEditor(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void setEditor(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
