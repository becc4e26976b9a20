/*
 * Checks under Robolectric that SettingUtils and PrefsUtils read and write one long value under
 * the same key in both directions, and that SettingUtils.remove makes a later read fall back to
 * the default the caller passes.
 */
package com.calravo.core.utils.setting;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.calravo.core.utils.prefs.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cart count "goodscartNum" is written through SettingUtils and PrefsUtils alike; ad ids read -1 once removed. */
@RunWith(RobolectricTestRunner.class)
public class SettingUtilsTest {

    @Test
    public void settingAndPrefsShareOneStore() {
        Context context = RuntimeEnvironment.getApplication();
        // The first read must give the default 0, so this assert only holds while the key is still
        // absent when the test starts.
        assertEquals(0L, SettingUtils.getSharedPreferences(context, "goodscartNum", 0L));
        SettingUtils.setEditor(context, "goodscartNum", 3L);
        // A value written with SettingUtils is read with PrefsUtils, and then the other way round,
        // so both utilities must point at one store.
        assertEquals(3L, PrefsUtils.getLong(context, "goodscartNum", 0L));
        PrefsUtils.putLong(context, "goodscartNum", 1L);
        assertEquals(1L, SettingUtils.getSharedPreferences(context, "goodscartNum", 0L));
    }

    @Test
    public void removedKeyReadsDefault() {
        Context context = RuntimeEnvironment.getApplication();
        SettingUtils.setEditor(context, "flash_ad", 42L);
        assertEquals(42L, SettingUtils.getSharedPreferences(context, "flash_ad", -1L));
        SettingUtils.remove(context, "flash_ad");
        // After remove, the stored 42 is gone and the read returns the default -1 passed here, not
        // 0 and not 42.
        assertEquals(-1L, SettingUtils.getSharedPreferences(context, "flash_ad", -1L));
    }
}
