/*
 * Shared key names for passing and reading values between components; the side that writes a value
 * and the side that reads it must use the same constant, because each string is matched exactly.
 */
package com.prinonix.claw.util;

public class IntentKey {
    /**
     * Changing any value here breaks reading of data stored or sent under the old key.
     */
    public static final String KEY_USER_INFO = "user_info";
    public static final String KEY_ROOM_INFO = "room_info";
    public static final String KEY_RICH_INFO = "rich_nfo";
    public static final String KEY_ROOM_ID = "room_id";
    public static final String KEY_UID = "uid";
    public static final String RID = "doll_rid";
    public static final String ORDER_ID = "order_id";
    public static final String ITEM_INFO = "item_info";
    public static final String USER_SEX = "user_sex";
    public static final String SHOW_TOP_DOLL_DETAIL = "show_top_doll_detail";
    public static final String SHOW_SHARE_MENU = "show_share_menu";
    public static final String WEB_URL = "web_url";
    public static final String SHOW_FADE_EDGR = "show_fade_edge";
}
