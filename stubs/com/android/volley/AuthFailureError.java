/*
 * Stand-in for the maker's fork of Volley (not served), whose errors derive from
 * com.calravo.core.exception.NetWorkError: the server refused the request's authorization (401/403).
 */
package com.android.volley;

import com.calravo.core.exception.NetWorkError;

public class AuthFailureError extends NetWorkError {
}
