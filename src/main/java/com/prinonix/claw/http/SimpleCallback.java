/*
 * Abstract typed callback that hands its result class to the superclass d; Http subclasses it
 * anonymously for each request.
 */
package com.prinonix.claw.http;

import com.calravo.core.networks.okhttp.b.d;

import okhttp3.Request;

/**
 * 统一的OkHttp请求回调
 */
public abstract class SimpleCallback<T> extends d<T> {

    public SimpleCallback(Class<T> clazz) {
        super(clazz);
    }

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
    }
}
