package com.calravo.purchase.account;

import com.calravo.core.activity.BaseCoreActivity;

/**
 * Settings, opened from the personal centre; its content is not part of this program (title only).
 */
public class SettingsActivity extends BaseCoreActivity {
}
