package com.calravo.core.network;

import com.android.volley.RequestQueue;
import com.calravo.core.network.builder.PostBuilder;

/**
 * Entry to the core HTTP requests: NetWork.netWork().post(url)...execute() puts a request on the
 * queue the application hands to init at start.
 */
public final class NetWork {

    private static final NetWork INSTANCE = new NetWork();

    private RequestQueue mRequestQueue;

    private NetWork() {
    }

    public static NetWork netWork() {
        return INSTANCE;
    }

    /** Sets the queue every request goes on; called once at application start. */
    public static void init(RequestQueue requestQueue) {
        INSTANCE.mRequestQueue = requestQueue;
    }

    public PostBuilder post(String url) {
        if (mRequestQueue == null) {
            throw new IllegalStateException("NetWork.init(RequestQueue) was not called");
        }
        return new PostBuilder(mRequestQueue, url);
    }
}
