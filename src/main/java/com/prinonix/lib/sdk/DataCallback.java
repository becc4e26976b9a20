/*
 * Subclasses must supply onSuccess; failures are only logged with their code unless onError is
 * overridden.
 */
package com.prinonix.lib.sdk;

import com.prinonix.lib.sdk.util.LogUtil;

/**
 * 请求结果回调
 */
public abstract class DataCallback<T> {
    public abstract void onSuccess(T data);

    public void onError(int code, Throwable error) {
        LogUtil.w("DataCallback", "code=" + code + " " + error);
    }
}
