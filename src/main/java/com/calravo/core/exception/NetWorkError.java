package com.calravo.core.exception;

/**
 * A failed network request, as the request queue delivers it to Response.ErrorListener. Its kinds
 * are the subclasses in com.android.volley (NetError, NoConnectionError, TimeoutError, ServerError,
 * AuthFailureError, ParseError).
 */
public class NetWorkError extends BaseError {

    public NetWorkError() {
    }

    public NetWorkError(Throwable cause) {
        super(cause);
    }
}
