/*
 * Abstract listener for Http's listener-based calls, which receives either the typed response or a
 * NetWorkError and carries an error-tracking flag that defaults to true.
 */
package com.prinonix.claw.http;

import com.calravo.core.exception.NetWorkError;

public abstract class HttpListener<T> {

    private boolean mIsErrorTrack = true;

    public HttpListener() {

    }

    public HttpListener(boolean isErrorTrack) {
        mIsErrorTrack = isErrorTrack;
    }

    public boolean isErrorTrack() {
        return mIsErrorTrack;
    }

    public abstract void onErrorResponse(NetWorkError error);

    public abstract void onResponse(T response);
}
