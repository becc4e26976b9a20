/*
 * Singleton facade for HTTP calls, built on the a_2 request chains and typed callbacks. Every
 * public post, postWithJson and get overload either fills in default arguments and delegates, or
 * starts an a_2 chain and ends it with an anonymous SimpleCallback built from clazz. That wrapper
 * passes the typed response or the failure on to the caller's HttpListener or SimpleCallback, and
 * does nothing when the caller passed null. On the HttpListener paths the Exception goes through
 * b.a first, while the SimpleCallback paths forward the call, exception and id unchanged.
 */
package com.prinonix.claw.http;

import com.android.volley.RetryPolicy;
import com.calravo.core.networks.exception.b;
import com.calravo.core.networks.okhttp.a_2;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public final class Http {

    private Http() {
    }

    /**
     * The instance comes from SingletonHolder, so it is built the first time this method runs, not
     * when Http itself loads.
     */
    public static final Http getInstance() {
        return SingletonHolder.mInstance;
    }

    /**
     * 发送POST请求
     */
    public <T> void post(final String url, String body, final Class<T> clazz, HttpListener<T> httpListener) {
        // Shortest String-body POST, which goes through the retry-policy overload with a null
        // policy.
        post(url, body, clazz, httpListener, null);
    }

    /**
     * 发送POST请求
     */
    public <T> void post(final String url, String body, final Class<T> clazz, HttpListener<T> httpListener, RetryPolicy retryPolicy) {
        post(url, body, clazz, httpListener, false, retryPolicy, null);
    }

    /**
     * 发送POST请求
     *
     * @param url        请求地址
     * @param body       封装参数
     * @param clazz      结果返回的class
     */
    public <T> void post(final String url, String body, final Class<T> clazz, HttpListener<T> httpListener, boolean needRecord) {
        // Passes needRecord on, with a null retry policy and a null tag.
        post(url, body, clazz, httpListener, needRecord, null, null);
    }

    public <T> void post(final String url, String body, final Class<T> clazz, HttpListener<T> httpListener, Object tag) {
        // The tag goes to the request chain, and needRecord defaults to false.
        post(url, body, clazz, httpListener, false, null, tag);
    }


    /**
     * Each String-body overload that omits a content type reaches this one, which defaults it to
     * form-urlencoded UTF-8.
     */
    public <T> void post(final String url, String body, final Class<T> clazz, final HttpListener<T> httpListener, boolean needRecord, RetryPolicy retryPolicy, Object tag) {
        post(url, body, "application/x-www-form-urlencoded;charset=utf-8", clazz, httpListener, needRecord, retryPolicy, tag);
    }

    /**
     * 发送POST请求，指定Content-Type
     */
    public <T> void post(final String url, String body, String contentType, final Class<T> clazz, final HttpListener<T> httpListener, boolean needRecord, RetryPolicy retryPolicy, Object tag) {
        // okhttp's MediaType.parse yields null for a malformed contentType string, and that null
        // would then be handed to the chain. The wrapper callback is given to the final b(...)
        // call.
        a_2.e()
                .a(MediaType.parse(contentType))
                .a(url)
                .a(tag)
                .b(body)
                .a()
                .b(new SimpleCallback<T>(clazz) {

                    @Override
                    public void onResponse(T response, int id) {
                        // A null listener is allowed, and the typed result is then discarded.
                        if (httpListener != null) {
                            httpListener.onResponse(response);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception reason, int id) {
                        if (httpListener != null) {
                            // The raw Exception goes through b.a, whose result is what
                            // onErrorResponse receives as its NetWorkError.
                            httpListener.onErrorResponse(b.a(reason));
                        }
                    }
                });
    }

    /**
     * 发送POST请求
     */
    public <T> void post(String url, Map params, Class<T> clazz, SimpleCallback<T> callback) {
        // The explicit cast passes a null tag to the Map-based overload.
        post(url, params, clazz, callback, (Object) null);
    }

    /**
     * 发送POST请求
     */
    public <T> void post(String url, Map params, Class<T> clazz, SimpleCallback<T> callback, Object tag) {
        // Unlike the String-body path, the chain here starts at a_2.f() and takes a params Map,
        // and no content type is given.
        a_2.f()
                .a(url)
                .a(params)
                .a(tag)
                .a()
                .b(new SimpleCallback<T>(clazz) {
                    @Override
                    public void onResponse(T response, int id) {
                        if (callback != null) {
                            callback.onResponse(response, id);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception reason, int id) {
                        if (callback != null) {
                            callback.onError(call, reason, id);
                        }
                    }
                });
    }

    public <T> void postWithJson(String url, Map params, Class<T> clazz, SimpleCallback<T> callback) {
        // Same as the tagged variant, with a null tag.
        postWithJson(url, params, clazz, callback, null);
    }

    public <T> void postWithJson(String url, Map params, Class<T> clazz, SimpleCallback<T> callback, Object tag) {
        // params is serialized to a JSON string by JsonUtil and sent as the body, with the content
        // type set to JSON UTF-8.
        a_2.e()
                .a(url)
                .b(com.prinonix.claw.util.JsonUtil.toJson((Object) params))
                .a(MediaType.parse("application/json;charset=utf-8"))
                .a(tag)
                .a()
                .b(new SimpleCallback<T>(clazz) {
                    @Override
                    public void onResponse(T response, int id) {
                        if (callback != null) {
                            callback.onResponse(response, id);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception reason, int id) {
                        if (callback != null) {
                            callback.onError(call, reason, id);
                        }
                    }
                });
    }

    /**
     * 发送GET请求
     */
    public <T> void get(String url, final Class<T> clazz, final HttpListener<T> httpListener) {
        // A GET without params or tag, whose errors reach the listener converted through b.a.
        a_2.d()
                .a(url)
                .a()
                .b(new SimpleCallback<T>(clazz) {
                    @Override
                    public void onResponse(T t, int id) {
                        if (httpListener != null) {
                            httpListener.onResponse(t);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception reason, int id) {
                        if (httpListener != null) {
                            httpListener.onErrorResponse(b.a(reason));
                        }
                    }
                });
    }

    /**
     * 发送GET请求
     */
    public <T> void get(String url, Class<T> clazz, SimpleCallback<T> callback) {
        get(url, null, clazz, callback);
    }

    /**
     * 发送GET请求(带参数)
     */
    public <T> void get(String url, Map params, Class<T> clazz, SimpleCallback<T> callback) {
        // The params given to this chain are null when the call comes from the three-argument
        // SimpleCallback get.
        a_2.d()
                .a(url)
                .a(params)
                .a()
                .b(new SimpleCallback<T>(clazz) {
                    @Override
                    public void onResponse(T t, int id) {
                        if (callback != null) {
                            callback.onResponse(t, id);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception reason, int id) {
                        if (callback != null) {
                            callback.onError(call, reason, id);
                        }
                    }
                });
    }

    private InputStream getInputStream(String urlPath) {
        InputStream inputStream = null;
        try {
            URL url = new URL(urlPath);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            inputStream = conn.getInputStream();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inputStream;
    }

    /**
     * The JVM initializes this holder class once, on first access, so getInstance needs no
     * locking.
     */
    private static class SingletonHolder {
        private static final Http mInstance = new Http();
    }
}
