/*
 * Stand-in for the maker's fork of Volley (not served), whose errors derive from
 * com.calravo.core.exception.NetWorkError: the server did not answer in time.
 */
package com.android.volley;

import com.calravo.core.exception.NetWorkError;

public class TimeoutError extends NetWorkError {
}
