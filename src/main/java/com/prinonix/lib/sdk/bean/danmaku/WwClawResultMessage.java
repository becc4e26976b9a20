/*
 * Holds the outcome of one claw attempt taken from a protobuf: convert copies the room id, the
 * numeric status and the player converted through ModelConverter, and the getters expose them.
 */
package com.prinonix.lib.sdk.bean.danmaku;

import com.prinonix.lib.protocol.danmaku.DanmakuProto;
import com.prinonix.lib.util.convert.ModelConverter;
import com.prinonix.lib.sdk.bean.WwUser;
import com.prinonix.lib.sdk.user.UserInfoProvider;

/**
 * 抓取结果
 */
public class WwClawResultMessage extends BaseMessage<WwClawResultMessage, DanmakuProto.ClawResultMsg> {

    /**
     * 未抓中
     */
    public static final int RESULT_NOT_CAUGHT = 1;
    /**
     * 抓中
     */
    public static final int RESULT_CAUGHT_IN = 2;

    private int roomId;

    private WwUser userInfo;
    private int status;

    @Override
    public void convert(DanmakuProto.ClawResultMsg message) {
        if (message != null) {
            roomId = message.getRoomId();
            // Status is stored unchecked; callers compare it with RESULT_NOT_CAUGHT (1) or
            // RESULT_CAUGHT_IN (2), and any other value matches neither.
            status = message.getStatus();
            if (message.getUser() != null) {
                userInfo = ModelConverter.toUser(message.getUser());
            }
        }
    }

    @Override
    public WwClawResultMessage getMessage() {
        return this;
    }

    /**NO_PMD
     * 返回房间id
     * @return
     */
    public int getRoomId() {
        return roomId;
    }

    /**NO_PMD
     * 返回抓中娃娃状态
     * @return
     */
    public int getStatus() {
        return status;
    }

    /**NO_PMD
     * 返回当前用户用户信息
     * @return
     */
    public UserInfoProvider.UserInfo getUserInfo() {
        // The stored WwUser is returned through its UserInfoProvider.UserInfo type.
        return userInfo;
    }
}
