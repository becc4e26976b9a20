/*
 * Stand-in for the maker's fork of Volley (not served), whose errors derive from
 * com.calravo.core.exception.NetWorkError: the cache entry type Response.success takes. This stand-in keeps no cache.
 */
package com.android.volley;

public interface Cache {

    class Entry {
    }
}
