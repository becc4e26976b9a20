/*
 * Sends the SDK's HTTP calls as asynchronous form POSTs through one shared OkHttp client, decodes
 * each JSON answer with Gson into the caller's data type, and hands the result back on the main
 * looper. AppInfo.init calls init to build the client. The managers build their field maps with
 * params and call post. Every outcome, whether success, server error or transport failure, ends in
 * exactly one MAIN post to the callback.
 */
package com.prinonix.lib.manager;

import android.os.Handler;
import android.os.Looper;

import com.calravo.core.network.HostRedirect;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prinonix.lib.AppInfo;
import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.bean.WwBaseBean;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The SDK's HTTP API: a form POST of the params, the app key and the access token to
 * AppInfo.getApiHost() + path, answered {"code","msg","data"} (WwBaseBean); the data or the error
 * reaches the callback on the main thread. Code -1 is a network failure, 20517 an invalid token.
 */
public class ApiClient {
    /**
     * Used for transport failures, unreadable bodies and empty answers alike, so callers cannot
     * tell these apart by code.
     */
    public static final int CODE_NETWORK = -1;
    /**
     * When an answer carries this code, post reports it to the host listener through AppInfo.error
     * as well as to the callback's onError.
     */
    public static final int CODE_TOKEN_INVALID = 20517;

    /**
     * Built by init. post builds it on demand if init has not run yet, in which case a missing app
     * key or token is simply left out of the form.
     */
    private static OkHttpClient client;
    private static final Gson GSON = new Gson();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** An error answer of the API, with its code. */
    public static class ApiException extends Exception {
        public final int code;

        public ApiException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Makes the client, at SDK init; the stand-in setting (HostRedirect) is read here. */
    public static void init() {
        // The builder goes through HostRedirect.apply before build, so whatever it configures
        // applies to every request. The timeouts are 10 s to connect and 15 s to read.
        client = HostRedirect.apply(new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS)).build();
    }

    /** A map of the given key, value pairs, values as text. */
    public static Map<String, String> params(Object... keyValues) {
        // LinkedHashMap keeps insertion order, so form fields go out in the order they were given.
        Map<String, String> map = new LinkedHashMap<>();
        // Arguments are taken in key/value pairs, and an odd trailing key is dropped. For example,
        // params("roomId", 5, "page") gives {roomId=5}. A key that is not a String throws
        // ClassCastException.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            // A null value stays as a null entry, and post leaves that field out of the form.
            map.put((String) keyValues[i], keyValues[i + 1] == null ? null : String.valueOf(keyValues[i + 1]));
        }
        return map;
    }

    public static <T> void post(String path, Map<String, String> params, Type type, final DataCallback<T> callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null) {
                form.add(e.getKey(), e.getValue());
            }
        }
        // The app key and token are added after the caller's fields. If a caller also passes
        // "appKey" or "token", both copies are sent.
        if (AppInfo.appKey != null) {
            form.add("appKey", AppInfo.appKey);
        }
        if (AppInfo.getAccessToken() != null) {
            form.add("token", AppInfo.getAccessToken());
        }
        // The base URL ends with a slash, so paths are written without a leading one, e.g.
        // "room/list".
        Request request = new Request.Builder().url(AppInfo.getApiHost() + path).post(form.build()).build();
        // Builds WwBaseBean<type> so Gson decodes the "data" field into T. For example,
        // WwRoom.class yields WwBaseBean<WwRoom>.
        final Type envelope = TypeToken.getParameterized(WwBaseBean.class, type).getType();
        if (client == null) {
            init();
        }
        // OkHttp runs these callbacks on its own thread, which is why every branch below reposts
        // to MAIN.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, CODE_NETWORK, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                WwBaseBean<T> bean;
                try {
                    // Any decode failure, including a non-JSON error page, is reported as
                    // CODE_NETWORK.
                    bean = GSON.fromJson(response.body().string(), envelope);
                } catch (Exception e) {
                    fail(callback, CODE_NETWORK, e);
                    return;
                } finally {
                    // Closed whether parsing succeeded or threw. The status code read below is
                    // still available after close.
                    response.close();
                }
                // Gson yields null for an empty body, so this case is reported with the HTTP
                // status in the message.
                if (bean == null) {
                    fail(callback, CODE_NETWORK, new IOException("empty answer, HTTP " + response.code()));
                } else if (bean.isSuccess()) {
                    MAIN.post(() -> {
                        if (callback != null) {
                            callback.onSuccess(bean.getData());
                        }
                    });
                } else {
                    if (bean.getCode() == CODE_TOKEN_INVALID) {
                        AppInfo.error(CODE_TOKEN_INVALID, bean.getMsg(), null);
                    }
                    fail(callback, bean.getCode(), new ApiException(bean.getCode(), bean.getMsg()));
                }
            }
        });
    }

    /**
     * A null callback is allowed; the outcome is then dropped.
     */
    private static void fail(DataCallback<?> callback, int code, Throwable error) {
        MAIN.post(() -> {
            if (callback != null) {
                callback.onError(code, error);
            }
        });
    }
}
