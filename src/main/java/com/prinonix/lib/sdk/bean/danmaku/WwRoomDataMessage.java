/*
 * Holds a room's state snapshot from a protobuf: convert copies the room id, the numeric state,
 * the user (via ModelConverter) and the stream player string, and the getters return them.
 */
package com.prinonix.lib.sdk.bean.danmaku;

import com.prinonix.lib.protocol.danmaku.DanmakuProto;
import com.prinonix.lib.util.convert.ModelConverter;
import com.prinonix.lib.sdk.bean.WwUser;
import com.prinonix.lib.sdk.user.UserInfoProvider;

public class WwRoomDataMessage extends BaseMessage<WwRoomDataMessage, DanmakuProto.RoomDataMsg> {

    private int roomId;

    private int state;

    private WwUser user;

    private String streamPlayer;

    public String getStreamPlayer() {
        return streamPlayer;
    }

    @Override
    public void convert(DanmakuProto.RoomDataMsg message) {
        if (message != null) {
            roomId = message.getRoomId();
            state = message.getState();
            if (message.getUser() != null) {
                user = ModelConverter.toUser(message.getUser());
            }
            // streamPlayer is overwritten only by a non-null value, so otherwise it keeps its
            // earlier content, which is null on a fresh object.
            if (message.getStreamPlayer() != null) {
                streamPlayer = message.getStreamPlayer();
            }
        }
    }

    @Override
    public WwRoomDataMessage getMessage() {
        return this;
    }

    /**NO_PMD
     * 状态
     * @return
     */
    public int getState() {
        return state;
    }

    /**NO_PMD
     * 返回用户信息
     * @return
     */
    public UserInfoProvider.UserInfo getUserInfo() {
        // The stored WwUser is handed out as its UserInfoProvider.UserInfo type.
        return user;
    }
}
