/*
 * Wraps the extension of a room-join reply, whose only content is live data.
 */
package com.prinonix.lib.sdk.bean.danmaku;

import com.prinonix.lib.protocol.danmaku.DanmakuProto;

public class WwRoomJoinRespExtMessage extends BaseMessage<WwRoomJoinRespExtMessage, DanmakuProto.RoomJoinRespExtMsg> {

    private WwLiveDataMessage liveData;

    @Override
    public void convert(DanmakuProto.RoomJoinRespExtMsg message) {
        if (message != null) {
            // A new WwLiveDataMessage is created for every non-null message, so getLiveData
            // returns null only if convert never ran or was given null.
            liveData = new WwLiveDataMessage();
            liveData.convert(message.getLiveData());
        }
    }

    /**NO_PMD
     * 返回直播数据
     * @return
     */
    public WwLiveDataMessage getLiveData() {
        return liveData;
    }

    @Override
    public WwRoomJoinRespExtMessage getMessage() {
        return this;
    }
}
