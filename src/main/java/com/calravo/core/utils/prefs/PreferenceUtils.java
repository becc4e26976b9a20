/*
 * Gets and puts strings in the default shared preferences through SettingUtils. Writes go through
 * apply, which saves to disk asynchronously.
 */
package com.calravo.core.utils.prefs;

import android.content.Context;

import com.calravo.core.utils.setting.SettingUtils;

/** Strings in the app's default shared preferences. */
public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    public static String getString(Context context, String key, String defValue) {
        return SettingUtils.getSharedPreferences(context, key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        SettingUtils.setEditor(context, key, value);
    }
}
