/*
 * Turns a chat protobuf into a plain chat message. convert copies the room, sender, type and text,
 * and converts each mentioned user through ModelConverter. It then rewrites a placeholder in the
 * text using the first mention. The getters return the stored fields, and getMessage returns the
 * object itself.
 */
package com.prinonix.lib.sdk.bean.danmaku;

import android.text.TextUtils;

import com.prinonix.lib.protocol.danmaku.DanmakuProto;
import com.prinonix.lib.util.convert.ModelConverter;
import com.prinonix.lib.sdk.bean.WwUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户聊天
 */
public class WwChatMessage extends BaseMessage<WwChatMessage, DanmakuProto.ChatMsg> {


    /**
     * 普通聊天文本
     */
    public static final int CHAT_TYPE_NORMAL = 0;
    /**
     * 系统消息
     */
    public static final int CHAT_TYPE_SYSTEM = 1001;

    /**
     * 弹幕
     */
    public static final int CHAT_TYPE_DANMAKU = 1;


    private int roomId;

    private WwUser fromUser;

    private List<WwUser> mentions;

    /**
     * 聊天类型
     * {@link #CHAT_TYPE_NORMAL} {@link #CHAT_TYPE_SYSTEM}
     */
    private int type;

    private String content;

    @Override
    public void convert(DanmakuProto.ChatMsg message) {
        if (message != null) {
            roomId = message.getRoomId();
            if (message.getFromUser() != null) {
                fromUser = ModelConverter.toUser(message.getFromUser());
            }
            // The type is copied as sent, with no check against the CHAT_TYPE_ constants.
            type = message.getType();
            content = message.getContent();
            // mentions is created only when the message carries at least one mention, so
            // getMentions returns null rather than an empty list when there are none. The guard
            // also means the read at index 0 below always finds an element.
            if (message.getMentionsCount() > 0) {
                mentions = new ArrayList<WwUser>(message.getMentionsCount());
                for (DanmakuProto.UserProto proto : message.getMentionsList()) {
                    mentions.add(ModelConverter.toUser(proto));
                }
                // 将内容中的提及占位符替换为第一个被提及用户的昵称
                if (!TextUtils.isEmpty(content) && content.contains("\u03ad\u043b")) {
                    String user = mentions.get(0).getNickName();
                    // A null or empty nickname becomes "", so every placeholder turns into a bare
                    // "@" instead of "@null".
                    if (TextUtils.isEmpty(user)) {
                        user = "";
                    }
                    content = content.replace("\u03ad\u043b", "@" + user);
                }
            }
        }
    }

    /**NO_PMD
     * 返回聊天内容
     * @return
     */
    public String getContent() {
        return content;
    }

    /**NO_PMD
     * 返回发送消息的用户信息
     * @return
     */
    public WwUser getFromUser() {
        return fromUser;
    }

    /**NO_PMD
     * 返回被提及的用户信息
     * @return
     */
    public List<WwUser> getMentions() {
        return mentions;
    }

    @Override
    public WwChatMessage getMessage() {
        return this;
    }
}
