package com.prinonix.lib;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.calravo.core.network.HostRedirect;

import com.prinonix.lib.manager.ApiClient;
import com.prinonix.lib.manager.DanmakuManagerImpl;
import com.prinonix.lib.manager.GameManagerImpl;
import com.prinonix.lib.manager.OperateManagerImpl;
import com.prinonix.lib.manager.RoomManagerImpl;
import com.prinonix.lib.manager.UserManagerImpl;
import com.prinonix.lib.manager.UserProviderRegistry;
import com.prinonix.lib.sdk.IEventListener;
import com.prinonix.lib.sdk.danmaku.WwDanmakuManager;
import com.prinonix.lib.sdk.game.WwGameManager;
import com.prinonix.lib.sdk.operate.WwOperateManager;
import com.prinonix.lib.sdk.room.WwRoomManager;
import com.prinonix.lib.sdk.user.WwUserManager;
import com.prinonix.lib.sdk.util.LogUtil;
import com.prinonix.lib.util.ImageParser;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * The SDK's process-wide state: the app key and access token, the debug flag, the device and
 * channel, the channel session, the managers, and error reports to the host's IEventListener.
 */
public class AppInfo {
    /** The SDK's API, its images and its game/chat channel. */
    private static final String API_HOST = "https://wawa-api.example/wawa/";
    private static final String API_DEBUG_HOST = "http://wawa-api-debug.example/wawa/";
    private static final String IMAGE_HOST = "https://wawa-img.example/";
    private static final String CHANNEL_HOST = "wawa-ws.example";
    private static final int CHANNEL_PORT = 9100;

    public static String appKey;
    /** Extra bytes the channel login carries; none by default. */
    public static String extraData;

    private static Application application;
    private static String accessToken;
    private static boolean debug;
    private static IEventListener eventListener;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<Class<?>, Object> MANAGERS = new HashMap<>();

    static {
        MANAGERS.put(WwRoomManager.class, new RoomManagerImpl());
        MANAGERS.put(WwUserManager.class, new UserManagerImpl());
        MANAGERS.put(WwGameManager.class, GameManagerImpl.get());
        MANAGERS.put(WwDanmakuManager.class, new DanmakuManagerImpl());
        MANAGERS.put(WwOperateManager.class, new OperateManagerImpl());
    }

    public static void init(Application app, String key, String token, IEventListener listener) {
        application = app;
        appKey = key;
        accessToken = token;
        eventListener = listener;
        ImageParser.setImageHost(IMAGE_HOST);
        ApiClient.init();
    }

    @SuppressWarnings("unchecked")
    public static <T> T getManager(Class<T> clz) {
        T manager = (T) MANAGERS.get(clz);
        if (manager == null) {
            throw new IllegalArgumentException("no manager " + clz.getName());
        }
        return manager;
    }

    public static void setAccessToken(String token) {
        accessToken = token;
    }

    public static String getAccessToken() {
        return accessToken;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static String getDevice() {
        String id = application == null ? null
                : Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The install channel from the manifest's UMENG_CHANNEL, as the host's analytics use it. */
    public static String getChannel() {
        if (application == null) {
            return "";
        }
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Object channel = info.metaData == null ? null : info.metaData.get("UMENG_CHANNEL");
            return channel == null ? "" : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getSessionId() {
        return UserProviderRegistry.getInstance().getSessionId();
    }

    public static String getSecret() {
        return UserProviderRegistry.getInstance().getSecret();
    }

    /** The API's base URL (debug or release); its client is made through HostRedirect. */
    public static String getApiHost() {
        return debug ? API_DEBUG_HOST : API_HOST;
    }

    /**
     * The channel's host and port. Under the stand-in setting (HostRedirect.PROPERTY, a base URL)
     * the channel is on the setting's host, one port above it.
     */
    public static String getChannelHost() {
        String standIn = System.getProperty(HostRedirect.PROPERTY);
        return TextUtils.isEmpty(standIn) ? CHANNEL_HOST : HttpUrl.get(standIn).host();
    }

    public static int getChannelPort() {
        String standIn = System.getProperty(HostRedirect.PROPERTY);
        return TextUtils.isEmpty(standIn) ? CHANNEL_PORT : HttpUrl.get(standIn).port() + 1;
    }

    /** Reports an SDK error to the host's listener, on the main thread. */
    public static void error(int code, String msg, Bundle bundle) {
        LogUtil.w("WawaSDK", "error " + code + ": " + msg);
        event(code, msg, bundle);
    }

    /** Tells the host's listener of an event, e.g. 1 with "user_info" after login. */
    public static void event(int code, String msg, Bundle bundle) {
        MAIN.post(() -> {
            if (eventListener != null) {
                eventListener.onMessage(code, msg, bundle);
            }
        });
    }
}
