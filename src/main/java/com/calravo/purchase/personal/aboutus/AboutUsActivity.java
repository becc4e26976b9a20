package com.calravo.purchase.personal.aboutus;

import com.calravo.core.activity.BaseCoreActivity;

/**
 * About us, opened from the personal centre; its content is not part of this program (title only).
 */
public class AboutUsActivity extends BaseCoreActivity {
}
