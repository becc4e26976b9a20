/*
 * Forwards to the notification ToastUtils.showShort, so a null context is ignored there too.
 */
package com.calravo.core.utils.toast;

import android.content.Context;

/** Short toast. */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(Context context, CharSequence text) {
        com.calravo.core.utils.notification.ToastUtils.showShort(context, text);
    }
}
