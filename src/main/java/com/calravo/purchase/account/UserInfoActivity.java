package com.calravo.purchase.account;

import com.calravo.core.activity.BaseCoreActivity;

/**
 * The user's info, opened from the personal centre; its content is not part of this program (title
 * only).
 */
public class UserInfoActivity extends BaseCoreActivity {
}
