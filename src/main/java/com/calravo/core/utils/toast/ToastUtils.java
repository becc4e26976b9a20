package com.calravo.core.utils.toast;

import android.content.Context;
import android.widget.Toast;

/** Short toast. */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(Context context, CharSequence text) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
