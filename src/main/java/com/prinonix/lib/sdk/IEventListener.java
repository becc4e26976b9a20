package com.prinonix.lib.sdk;

import android.os.Bundle;

/**
 * SDK 事件(错误, token 失效等)
 */
public interface IEventListener {
    void onMessage(int code, String message, Bundle bundle);
}
