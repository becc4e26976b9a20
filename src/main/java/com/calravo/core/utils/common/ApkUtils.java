/*
 * Checks whether a package is installed, and hands an APK URI to the system's viewer intent for
 * installing.
 */
package com.calravo.core.utils.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/** Installed packages and APK install. */
public final class ApkUtils {
    private ApkUtils() {
    }

    public static boolean isPackageExists(Context context, String packageName) {
        try {
            // Only whether the lookup succeeds matters: a missing package throws
            // NameNotFoundException, which maps to false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Hands the downloaded file to the system installer. */
    public static void installApk(Context context, Uri uri, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        // NEW_TASK allows starting from a non-activity context. The read grant lets the receiving
        // app open a content URI owned by this app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
