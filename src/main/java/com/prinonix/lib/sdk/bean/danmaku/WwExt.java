/*
 * Copies key and value from a GrantExtMsg; a null message leaves both fields as they were.
 */
package com.prinonix.lib.sdk.bean.danmaku;

import com.prinonix.lib.protocol.danmaku.DanmakuProto;

/**
 * 礼物消息的扩展信息
 */
public class WwExt {
    private String key;
    private String value;

    public void convert(DanmakuProto.GrantExtMsg message) {
        if (message != null) {
            key = message.getKey();
            value = message.getValue();
        }
    }
}
