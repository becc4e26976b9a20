/*
 * Stand-in for the maker's fork of Volley (not served): makes the request queue, on OkHttp. This is
 * where the Volley client is made, so the stand-in setting (com.calravo.core.network.HostRedirect)
 * is read here.
 */
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.calravo.core.network.HostRedirect;

import okhttp3.OkHttpClient;

public class Volley {

    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue(HostRedirect.apply(new OkHttpClient.Builder()).build());
    }
}
