/*
 * Static entry point of the SDK that holds no state of its own. Each method passes its call on to
 * AppInfo or UserProviderRegistry, except getSDKVersion, which returns a literal.
 */
package com.prinonix.lib.sdk;

import android.app.Application;

import com.prinonix.lib.AppInfo;
import com.prinonix.lib.provider.UserProviderRegistry;
import com.prinonix.lib.sdk.user.UserInfoProvider;

public class WawaClient {

    /**
     * The generic type ties the result to clz, so callers get a typed manager without a cast.
     */
    public static <T> T getManager(Class<T> clz) {
        return AppInfo.getManager(clz);
    }

    public static void init(Application application, String appKey, String accessToken, IEventListener eventListener) {
        AppInfo.init(application, appKey, accessToken, eventListener);
    }

    public static void setAccessToken(String token) {
        AppInfo.setAccessToken(token);
    }

    public static void setDebug(boolean debug) {
        AppInfo.setDebug(debug);
    }

    public static String getSDKVersion() {
        // Returns a fixed literal rather than a value read from build settings.
        return "2.0.4";
    }

    public static void setUserProvider(UserInfoProvider provider) {
        UserProviderRegistry.setProvider(provider);
    }

}
