/*
 * Carries a room update from a protobuf: the room id and, when present, the live data converted
 * into a nested WwLiveDataMessage.
 */
package com.prinonix.lib.sdk.bean.danmaku;

import com.prinonix.lib.protocol.danmaku.DanmakuProto;

public class WwRoomUpdateMessage extends BaseMessage<WwRoomUpdateMessage, DanmakuProto.RoomUpdateMsg> {

    private int roomId;

    private WwLiveDataMessage liveData;

    @Override
    public void convert(DanmakuProto.RoomUpdateMsg message) {
        if (message != null) {
            roomId = message.getRoomId();
            // Without live data, liveData keeps its earlier value, which is null on a fresh
            // object.
            if (message.getLiveData() != null) {
                liveData = new WwLiveDataMessage();
                liveData.convert(message.getLiveData());
            }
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
    public WwRoomUpdateMessage getMessage() {
        return this;
    }
}
