/*
 * Represents the reply to joining a room. convert copies the code and room id, then parses the raw
 * ext data with ProtoParser into a RoomJoinRespExtMsg. It wraps that result in a
 * WwRoomJoinRespExtMessage, which in turn builds the live data.
 */
package com.prinonix.lib.sdk.bean.danmaku;

import com.prinonix.lib.protocol.danmaku.DanmakuProto;
import com.prinonix.lib.util.ProtoParser;

import java.io.IOException;

public class WwRoomJoinMessage extends BaseMessage<WwRoomJoinMessage, DanmakuProto.RoomJoinMsg> {

    private int code;

    private int roomId;

    private WwRoomJoinRespExtMessage roomJoinRespExtMessage;

    @Override
    public void convert(DanmakuProto.RoomJoinMsg message) {
        if (message != null) {
            code = message.getCode();
            roomId = message.getRoomId();
            if (message.getExtData() != null) {
                DanmakuProto.RoomJoinRespExtMsg ext = null;
                // If parsing throws IOException the trace is printed and roomJoinRespExtMessage is
                // not assigned, so it stays null on a fresh object; the wrapper is created only
                // after a successful parse.
                try {
                    ext = ProtoParser.parseRoomJoinRespExt(message.getExtData());
                    roomJoinRespExtMessage = new WwRoomJoinRespExtMessage();
                    roomJoinRespExtMessage.convert(ext);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public WwRoomJoinMessage getMessage() {
        return this;
    }

    /**NO_PMD
     * 房间id
     * @return
     */
    public int getRoomId() {
        return roomId;
    }

    /**NO_PMD
     * 房间信息
     * @return
     */
    public WwRoomJoinRespExtMessage getRoomJoinRespExtMessage() {
        return roomJoinRespExtMessage;
    }
}
