package com.calravo.core.network;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one setting that points the app at the stand-in servers on this machine: the system property
 * {@value #PROPERTY}, a base URL such as "http://127.0.0.1:8089", unset in the product. It is read
 * where each HTTP client is made (Volley.newRequestQueue, RetrofitManager). When set, every request
 * of that client goes to the base's scheme, host and port, with its path and query kept and its own
 * host sent as the Host header, as a hosts-file entry would do.
 */
public final class HostRedirect implements Interceptor {

    public static final String PROPERTY = "calravo.standin";

    private final HttpUrl mBase;

    private HostRedirect(HttpUrl base) {
        mBase = base;
    }

    /** Adds the redirect to a client being made, when the setting is set. */
    public static OkHttpClient.Builder apply(OkHttpClient.Builder builder) {
        String base = System.getProperty(PROPERTY);
        if (base != null && !base.isEmpty()) {
            builder.addInterceptor(new HostRedirect(HttpUrl.get(base)));
        }
        return builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        Request.Builder redirected = request.newBuilder().url(url.newBuilder()
                .scheme(mBase.scheme()).host(mBase.host()).port(mBase.port()).build());
        if (request.header("Host") == null) {
            redirected.header("Host", url.host());
        }
        return chain.proceed(redirected.build());
    }
}
