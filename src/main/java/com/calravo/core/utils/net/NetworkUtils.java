/*
 * Answers connection questions from ConnectivityManager's active network. Both public methods go
 * through activeInfo, so a null context, a missing service or no active network all count as not
 * connected.
 */
package com.calravo.core.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Connection state from ConnectivityManager. */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * Example: a connected Wi-Fi network gives NET_WIFI, and any type other than Wi-Fi or mobile,
     * such as Ethernet, gives NET_OTHER.
     */
    public static NetType getConnectedType(Context context) {
        NetworkInfo info = activeInfo(context);
        // Checked first, so a network that exists but is not connected reports NET_NONE rather
        // than its type.
        if (info == null || !info.isConnected()) {
            return NetType.NET_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetType.NET_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetType.NET_MOBILE;
            default:
                return NetType.NET_OTHER;
        }
    }
}
