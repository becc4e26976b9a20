/*
 * Maps a room state to string, color and drawable resources, using the same codes in each: 1 is
 * replenishment, 2 is idle, above 2 is busy, and 0 or below is fault, or no icon.
 */
package com.prinonix.claw.util;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.prinonix.claw.R;

/**
 * 房间相关util
 */
public final class RoomUtils {
    /**
     * Private constructor keeps this static-only class from being instantiated.
     */
    private RoomUtils() {

    }

    /**
     * 获取房间状态
     */
    @StringRes
    public static int getStateString(boolean state) {
        // true means idle, false means busy.
        return state ? R.string.claw_room_status_idle : R.string.claw_room_status_busy;
    }

    @StringRes
    public static int getState(int state) {
        int res;
        // Order matters: 1 and 2 are tested before the open range above 2, so 2 gives idle, 7
        // gives busy, and 0 or -3 falls to fault.
        if (state == 1)
            res = R.string.claw_room_status_replenishment;
        else if (state == 2)
            res = R.string.claw_room_status_idle;
        else if (state > 2)
            res = R.string.claw_room_status_busy;
        else
            res = R.string.claw_room_status_fault;
        return res;
    }

    @ColorRes
    public static int getStateColor(int state) {
        // Keep these branches matching getState so text and color agree.
        int res;
        if (state == 1)
            res = R.color.claw_color_f2a91c;
        else if (state == 2)
            res = R.color.claw_color_7faa0b;
        else if (state > 2)
            res = R.color.claw_color_f02b5c;
        else
            res = R.color.claw_color_444444;
        return res;
    }

    @DrawableRes
    public static int getStateResId(int state) {
        // States 0 and below match no branch and return 0: no icon.
        int res = 0;
        if (state == 1)
            res = R.drawable.claw_bg_ic_replenishment;
        else if (state == 2)
            res = R.drawable.claw_bg_ic_room_idle;
        else if (state > 2)
            res = R.drawable.claw_bg_ic_room_busy;
        return res;
    }
}
