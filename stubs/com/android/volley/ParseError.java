/*
 * Stand-in for the maker's fork of Volley (not served), whose errors derive from
 * com.calravo.core.exception.NetWorkError: the answer could not be parsed.
 */
package com.android.volley;

import com.calravo.core.exception.NetWorkError;

public class ParseError extends NetWorkError {

    public ParseError(Throwable cause) {
        super(cause);
    }
}
