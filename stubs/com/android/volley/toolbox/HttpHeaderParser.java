/*
 * Stand-in for the maker's fork of Volley (not served): reads a response's headers.
 */
package com.android.volley.toolbox;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;

import java.util.Map;

public class HttpHeaderParser {

    /** The charset named in Content-Type, else HTTP's default ISO-8859-1. */
    public static String parseCharset(Map<String, String> headers) {
        String contentType = headers == null ? null : headers.get("Content-Type");
        if (contentType != null) {
            for (String param : contentType.split(";")) {
                String[] pair = param.trim().split("=");
                if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                    return pair[1];
                }
            }
        }
        return "ISO-8859-1";
    }

    /** The cache entry of a response (this stand-in caches nothing). */
    public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
        return new Cache.Entry();
    }
}
