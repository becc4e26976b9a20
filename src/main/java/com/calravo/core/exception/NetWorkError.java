package com.calravo.core.exception;

import com.android.volley.NetworkResponse;

/**
 * A failed network request, as the request queue delivers it to Response.ErrorListener. Its kinds
 * are the subclasses in com.android.volley (NetError, NoConnectionError, TimeoutError, ServerError,
 * AuthFailureError, ParseError).
 */
public class NetWorkError extends BaseError {

    /** The server's answer, when one came. */
    public final NetworkResponse networkResponse;

    public NetWorkError() {
        networkResponse = null;
    }

    public NetWorkError(NetworkResponse response) {
        networkResponse = response;
    }

    public NetWorkError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }
}
