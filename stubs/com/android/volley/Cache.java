/*
 * Stand-in for the maker's fork of Volley (not served), whose errors derive from
 * com.calravo.core.exception.NetWorkError: the cache entry a parsed response carries. This stand-in keeps no cache.
 */
package com.android.volley;

import java.util.Map;

public interface Cache {

    class Entry {
        public byte[] data;
        public String etag;
        public Map<String, String> responseHeaders;
    }
}
