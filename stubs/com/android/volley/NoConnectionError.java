/*
 * Stand-in for the maker's fork of Volley (not served), whose errors derive from
 * com.calravo.core.exception.NetWorkError: no connection to the server could be made.
 */
package com.android.volley;

public class NoConnectionError extends NetError {

    public NoConnectionError(Throwable cause) {
        super(cause);
    }
}
