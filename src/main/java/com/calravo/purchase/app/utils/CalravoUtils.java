package com.calravo.purchase.app.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calravo.core.utils.collection.CollectionUtils;
import com.calravo.core.utils.common.ActivityUtils;
import com.calravo.core.utils.number.NumberUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;

import java.util.List;

/**
 * Shop helpers: screen, app identity, JSON, activity animations and the desktop shortcut.
 */
public class CalravoUtils {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Activity activity) {
        return ActivityUtils.getStatusBarHeight(activity);
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isListEmpty(List<?> list) {
        return CollectionUtils.isEmpty(list);
    }

    public static String getPackageName() {
        return CalravoApplication.getContext().getPackageName();
    }

    /** The channel the app was published on (manifest meta-data UMENG_CHANNEL), "" if none. */
    public static String getAppChannel() {
        Context context = CalravoApplication.getContext();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            String channel = meta == null ? null : meta.getString("UMENG_CHANNEL");
            return channel == null ? "" : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The number in s, or 0 when s is not one. */
    public static int str2Int(String s) {
        return NumberUtils.toInt(s);
    }

    /** The number in s, or 0 when s is not one. */
    public static double str2Double(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** An amount with two decimals, e.g. 5 gives "5.00". */
    public static String formatDoubleToString(double d) {
        return String.format(java.util.Locale.US, "%.2f", d);
    }

    /** The day the app was last installed or updated, as yyyy.MM.dd. */
    public static String getModuleUpdateDate(Context context) {
        try {
            long time = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
            return new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.CHINA).format(new java.util.Date(time));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String bean2Json(Object bean) {
        return JSON.toJSONString(bean);
    }

    /** The transition after opening a screen (isClose false) or closing one (true). */
    public static void runActivityAnim(Activity activity, boolean isClose) {
        if (activity == null) {
            return;
        }
        if (isClose) {
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        } else {
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /** Whether the launcher already holds a shortcut named after the app. */
    public static boolean hasShortcut(Context context) {
        ContentResolver cr = context.getContentResolver();
        Uri uri = Uri.parse("content://com.android.launcher.settings/favorites?notify=true");
        try (Cursor c = cr.query(uri, new String[]{"title"}, "title=?",
                new String[]{context.getString(R.string.app_name)}, null)) {
            return c != null && c.getCount() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /** Asks the launcher for a desktop shortcut that opens screen. */
    public static void addShortcutToDesktop(Context context, Class<?> screen) {
        Intent open = new Intent(Intent.ACTION_MAIN);
        open.addCategory(Intent.CATEGORY_LAUNCHER);
        open.setClass(context, screen);
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));
        shortcut.putExtra("duplicate", false);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, open);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context, R.drawable.icon));
        context.sendBroadcast(shortcut);
    }
}
