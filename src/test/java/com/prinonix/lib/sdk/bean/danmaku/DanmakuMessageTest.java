/*
 * Tests conversion of protobuf danmaku messages into SDK beans without a server. Messages are
 * built with the generated builders, serialized and parsed back, so convert sees wire data. A room
 * join keeps its online count inside nested ext bytes. A chat's content and sender portrait are
 * rewritten by the bean.
 */
package com.prinonix.lib.sdk.bean.danmaku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.protobuf.ByteString;
import com.prinonix.lib.protocol.danmaku.DanmakuProto;
import com.prinonix.lib.util.ImageParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DanmakuMessageTest {

    @Test
    public void roomJoinCarriesOnlineCountInItsExtBytes() throws Exception {
        // The ext is serialized on its own and stored as bytes inside RoomJoinMsg, so convert has
        // to parse it a second time to reach the online count of 7.
        byte[] ext = DanmakuProto.RoomJoinRespExtMsg.newBuilder()
                .setLiveData(DanmakuProto.LiveDataMsg.newBuilder().setOnline(7)).build().toByteArray();
        byte[] wire = DanmakuProto.RoomJoinMsg.newBuilder().setRoomId(12).setExtData(ByteString.copyFrom(ext))
                .build().toByteArray();

        WwRoomJoinMessage join = new WwRoomJoinMessage();
        join.convert(DanmakuProto.RoomJoinMsg.parseFrom(wire));
        assertEquals(12, join.getRoomId());
        assertEquals(7, join.getRoomJoinRespExtMessage().getLiveData().getOnline());

        // ext bytes that are no RoomJoinRespExtMsg leave no ext bean
        WwRoomJoinMessage bad = new WwRoomJoinMessage();
        // A lone 0xff byte starts a varint that never ends, so parsing it fails; convert must
        // absorb that, since no exception is expected here.
        bad.convert(DanmakuProto.RoomJoinMsg.newBuilder().setExtData(ByteString.copyFrom(new byte[]{(byte) 0xff})).build());
        assertNull(bad.getRoomJoinRespExtMessage());
    }

    @Test
    public void chatNamesMentionedUserAndSenderWithFullPortrait() throws Exception {
        // The image host is static, so it is set for this test and cleared to null at the end; the
        // relative portrait a.png becomes host plus file name.
        ImageParser.setImageHost("http://127.0.0.1:1/img/");
        DanmakuProto.ChatMsg msg = DanmakuProto.ChatMsg.parseFrom(DanmakuProto.ChatMsg.newBuilder()
                .setRoomId(3).setContent("\u03ad\u043b hi")
                .setFromUser(DanmakuProto.UserProto.newBuilder().setUid(5).setNickname("amy").setPortrait("a.png"))
                .addMentions(DanmakuProto.UserProto.newBuilder().setUid(6).setNickname("bob"))
                .build().toByteArray());

        WwChatMessage chat = new WwChatMessage();
        chat.convert(msg);
        // The content's leading escaped characters come out as @ followed by the mentioned user's
        // nickname.
        assertEquals("@bob hi", chat.getContent());
        assertEquals(5, chat.getFromUser().getWUid());
        assertEquals("http://127.0.0.1:1/img/a.png", chat.getFromUser().getPortrait());
        ImageParser.setImageHost(null);
    }
}
