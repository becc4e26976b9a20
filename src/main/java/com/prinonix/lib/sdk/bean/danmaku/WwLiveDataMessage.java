/*
 * Carries the online viewer count from a live-data protobuf; it is also built as a nested part of
 * room-join and room-update messages.
 */
package com.prinonix.lib.sdk.bean.danmaku;

import com.prinonix.lib.protocol.danmaku.DanmakuProto;

public class WwLiveDataMessage extends BaseMessage<WwLiveDataMessage, DanmakuProto.LiveDataMsg> {

    /**NO_PMD
     * 在线人数
     */
    private int online;

    @Override
    public void convert(DanmakuProto.LiveDataMsg message) {
        // Null input leaves online at 0.
        if (message != null) {
            online = message.getOnline();
        }
    }

    @Override
    public WwLiveDataMessage getMessage() {
        return this;
    }

    /**NO_PMD
     * 返回在线人数
     * @return
     */
    public int getOnline() {
        return online;
    }
}
