/*
 * Converts a grant protobuf into plain fields. The type, room id and action are copied directly,
 * each extension entry becomes a WwExt through its own convert, the wawa and user go through
 * ModelConverter, and the text attributes go through WwTextAttribe. All nested conversion happens
 * once inside convert, and the getters only return what it stored.
 */
package com.prinonix.lib.sdk.bean.danmaku;

import com.prinonix.lib.protocol.danmaku.DanmakuProto;
import com.prinonix.lib.util.convert.ModelConverter;
import com.prinonix.lib.sdk.bean.WwUser;
import com.prinonix.lib.sdk.bean.WwWawa;

import java.util.ArrayList;
import java.util.List;

public class WwGrantMessage extends BaseMessage<WwGrantMessage, DanmakuProto.GrantMsg> {

    private int type;
    private int rid;
    private int action;

    private List<WwExt> ext;
    private WwWawa wawa;
    private WwUser wwUser;

    private WwTextAttribe textAttr;

    @Override
    public void convert(DanmakuProto.GrantMsg message) {
        if (message != null) {
            type = message.getType();
            rid = message.getRid();
            action = message.getAction();
            // With no extension entries ext stays null, not an empty list, so callers of getExt
            // must handle null.
            if (message.getExtList() != null && !message.getExtList().isEmpty()) {
                ext = new ArrayList<WwExt>(message.getExtList().size());
                for (DanmakuProto.GrantExtMsg msg : message.getExtList()) {
                    // Each entry gets a fresh WwExt, so the list elements share no state; the list
                    // is sized to the entry count up front.
                    WwExt p = new WwExt();
                    p.convert(msg);
                    ext.add(p);
                }
            }
            wawa = ModelConverter.toWawa(message.getWawa());
            if (message.getTextAttr() != null) {
                // textAttr is created only here; its convert takes any MessageLite and ignores
                // every type other than TextAttribeMsg.
                textAttr = new WwTextAttribe();
                textAttr.convert(message.getTextAttr());
            }
            if (message.getUser() != null) {
                wwUser = ModelConverter.toUser(message.getUser());
            }
        }
    }

    /**NO_PMD
     * 返回行为
     * @return
     */
    public int getAction() {
        return action;
    }

    /**NO_PMD
     * 返回扩展信息
     * @return
     */
    public List<WwExt> getExt() {
        return ext;
    }

    @Override
    public WwGrantMessage getMessage() {
        return this;
    }

    /**NO_PMD
     * 房间id
     * @return
     */
    public int getRid() {
        return rid;
    }

    /**NO_PMD
     * 文字属性
     * @return
     */
    public WwTextAttribe getTextAttr() {
        return textAttr;
    }

    /**NO_PMD
     * 消息类型
     * @return
     */
    public int getType() {
        return type;
    }

    /**NO_PMD
     * 娃娃信息
     * @return
     */
    public WwWawa getWawa() {
        return wawa;
    }

    public WwUser getWwUser() {
        return wwUser;
    }
}
