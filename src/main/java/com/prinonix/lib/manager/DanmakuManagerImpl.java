/*
 * Forwards the public chat API to the GameManagerImpl singleton, which sends on the entered room's
 * channel and keeps the message callbacks.
 */
package com.prinonix.lib.manager;

import com.prinonix.lib.sdk.bean.WwUser;
import com.prinonix.lib.sdk.danmaku.DanmakuCallback;
import com.prinonix.lib.sdk.danmaku.WwDanmakuManager;
import com.prinonix.lib.sdk.game.MessageCallback;

import java.util.List;

/**
 * Chat and room messages of the entered room, on its channel (GameManagerImpl).
 */
public class DanmakuManagerImpl implements WwDanmakuManager {

    @Override
    public void sendDanmakuMsg(String content, List<WwUser> mentions, DanmakuCallback callback) {
        // Outside a room, the failure reaches this callback's onErr with code -1.
        GameManagerImpl.get().sendChat(content, mentions, callback);
    }

    @Override
    public void regist(MessageCallback callback, boolean regist) {
        GameManagerImpl.get().registMessage(callback, regist);
    }
}
