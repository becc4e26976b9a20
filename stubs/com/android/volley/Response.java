/*
 * Stand-in for the maker's fork of Volley (not served): a parsed answer or an error, and the
 * listeners results are delivered to (on the main thread). The fork's ErrorListener takes the
 * core NetWorkError.
 */
package com.android.volley;

import com.calravo.core.exception.NetWorkError;

public class Response<T> {

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(NetWorkError error);
    }

    public final T result;
    public final NetWorkError error;

    private Response(T result, NetWorkError error) {
        this.result = result;
        this.error = error;
    }

    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        return new Response<T>(result, null);
    }

    public static <T> Response<T> error(NetWorkError error) {
        return new Response<T>(null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }
}
