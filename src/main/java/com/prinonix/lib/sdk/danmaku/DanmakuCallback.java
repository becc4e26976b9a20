/*
 * Has no success method; only a failed send is reported, with code and message.
 */
package com.prinonix.lib.sdk.danmaku;

/**
 * 发送聊天失败
 */
public interface DanmakuCallback {
    void onErr(int errCode, String errMsg);
}
