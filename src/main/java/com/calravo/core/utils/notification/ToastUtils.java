/*
 * Shows short toasts, doing nothing for a null context. Each toast is made on the application
 * context rather than the caller's.
 */
package com.calravo.core.utils.notification;

import android.content.Context;
import android.widget.Toast;

/** Short toasts from a string or a string resource. */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showShort(Context context, CharSequence text) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, int resId) {
        if (context == null) {
            return;
        }
        // Resolves the resource to text, then uses the text overload.
        showShort(context, context.getText(resId));
    }
}
