/*
 * Registered via WwDanmakuManager.regist; each received message arrives as one BaseMessage.
 */
package com.prinonix.lib.sdk.game;

import com.prinonix.lib.sdk.bean.danmaku.BaseMessage;

/**
 * 房间内收到的消息
 */
public interface MessageCallback {
    void revMessage(BaseMessage message);
}
