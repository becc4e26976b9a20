/*
 * Wraps a camera-switch protobuf event as a plain object: convert copies the room id and maps the
 * numeric direction onto CamareDirection, and the getters then read the stored values.
 */
package com.prinonix.lib.sdk.bean.danmaku;

import com.prinonix.lib.protocol.danmaku.DanmakuProto;
import com.prinonix.lib.sdk.constants.CamareDirection;

/**
 * 切换镜头信息
 */
public class WwCameraSwitchMessage extends BaseMessage<WwCameraSwitchMessage, DanmakuProto.CameraSwitchMsg> {

    private int roomId;

    private CamareDirection direction;

    @Override
    public void convert(DanmakuProto.CameraSwitchMsg message) {
        // A null message leaves roomId at 0 and direction null on a fresh object.
        if (message != null) {
            roomId = message.getRoomId();
            direction = CamareDirection.valueOf(message.getDirection());
        }
    }

    @Override
    public WwCameraSwitchMessage getMessage() {
        return this;
    }

    /**NO_PMD
     * 获取摄像头方向
     * @return
     */
    public CamareDirection getDirection() {
        return direction;
    }

    /**NO_PMD
     * 获取房间id
     * @return
     */
    public int getRoomId() {
        return roomId;
    }
}
