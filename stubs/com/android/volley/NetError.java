/*
 * Stand-in for the maker's fork of Volley (not served), whose errors derive from
 * com.calravo.core.exception.NetWorkError: the request failed while its answer was read (Volley's
 * NetworkError).
 */
package com.android.volley;

import com.calravo.core.exception.NetWorkError;

public class NetError extends NetWorkError {

    public NetError(Throwable cause) {
        super(cause);
    }
}
