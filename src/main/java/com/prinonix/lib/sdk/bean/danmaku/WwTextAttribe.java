/*
 * Holds a text style (font name, size and color) copied from a TextAttribeMsg protobuf by convert.
 */
package com.prinonix.lib.sdk.bean.danmaku;

import com.prinonix.lib.protocol.danmaku.DanmakuProto;
import com.google.protobuf.MessageLite;

public class WwTextAttribe {

    /**
     * 字体
     */
    private String font;
    /**
     * 字体大小
     */
    private int fontSize;
    /**
     * 字体颜色
     */
    private int color;


    public void convert(MessageLite message) {
        // convert accepts any MessageLite; anything that is not a TextAttribeMsg, null included,
        // is ignored and leaves the fields unchanged, so font stays null and size and color stay 0
        // on a fresh object.
        if (message != null && message instanceof DanmakuProto.TextAttribeMsg) {
            DanmakuProto.TextAttribeMsg msg = (DanmakuProto.TextAttribeMsg) message;
            font = msg.getFont();
            fontSize = msg.getFontSize();
            color = msg.getColor();
        }
    }

    /**NO_PMD
     * 文字颜色
     * @return
     */
    public int getColor() {
        return color;
    }

    /**NO_PMD
     * 字体
     * @return
     */
    public String getFont() {
        return font;
    }

    /**NO_PMD
     * 字体大小
     * @return
     */
    public int getFontSize() {
        return fontSize;
    }
}
