/*
 * Decodes the extension bytes of a room-join reply into their protobuf message; malformed bytes
 * reach the caller as an IOException.
 */
package com.prinonix.lib.util;

import com.google.protobuf.ByteString;
import com.prinonix.lib.protocol.danmaku.DanmakuProto;

import java.io.IOException;

public class ProtoParser {
    /**
     * 进房应答中的扩展数据
     */
    public static DanmakuProto.RoomJoinRespExtMsg parseRoomJoinRespExt(ByteString extData) throws IOException {
        return DanmakuProto.RoomJoinRespExtMsg.parseFrom(extData);
    }
}
