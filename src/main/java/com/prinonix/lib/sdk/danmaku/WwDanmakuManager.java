package com.prinonix.lib.sdk.danmaku;

import com.prinonix.lib.sdk.bean.WwUser;
import com.prinonix.lib.sdk.game.MessageCallback;

import java.util.List;

/**
 * 弹幕管理器: chat and room messages of the room entered through WwGameManager.
 */
public interface WwDanmakuManager {

    /** mentions may be null. */
    void sendDanmakuMsg(String content, List<WwUser> mentions, DanmakuCallback callback);

    void regist(MessageCallback callback, boolean regist);
}
