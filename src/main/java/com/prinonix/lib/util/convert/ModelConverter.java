/*
 * Copies protobuf user and wawa messages field by field into the WwUser and WwWawa bean
 * constructors, so the argument order must match each constructor's parameter order.
 */
package com.prinonix.lib.util.convert;

import com.prinonix.lib.protocol.danmaku.DanmakuProto;
import com.prinonix.lib.sdk.bean.WwUser;
import com.prinonix.lib.sdk.bean.WwWawa;

/**
 * protobuf 消息转 bean
 */
public class ModelConverter {
    public static WwUser toUser(DanmakuProto.UserProto proto) {
        return new WwUser(proto.getUid(), proto.getNickname(), proto.getPortrait(), proto.getLevel(), proto.getExp());
    }

    public static WwWawa toWawa(DanmakuProto.WawaProto proto) {
        return new WwWawa(proto.getId(), proto.getName(), proto.getPic(), proto.getLevel());
    }
}
