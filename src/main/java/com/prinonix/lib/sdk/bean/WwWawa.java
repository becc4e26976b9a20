/*
 * Doll bean for list display holding id, name, coin price, level, image paths and deprecated flag
 * bits. Each image getter turns its stored path into a full URL through ImageParser, and getName
 * never returns null.
 */
package com.prinonix.lib.sdk.bean;

import android.text.TextUtils;

import com.prinonix.lib.util.FlagUtils;
import com.prinonix.lib.util.ImageParser;

/**
 * 洋娃娃娃，名字，图片
 */

public class WwWawa {

    /**
     * Bit masks tested against the deprecated flag field: bit 0 is new, bit 1 is hot.
     */
    public final static int FLAG_NEW_TYPE = 0x01 << 0;
    public final static int FLAG_HOT = 0x01 << 1;

    private int id;

    private String name;

    private String pic;

    private int coin;

    private int level;

    private String icon;

    private String corner;

    @Deprecated
    private int flag;

    /**
     * 是否代抓
     */
    private int isInstead;

    private Object ext;

    public WwWawa() {
    }

    /**
     * With this constructor coin, icon, corner, flag, isInstead and ext keep their default values.
     */
    public WwWawa(int id, String name, String pic, int level) {
        this.id = id;
        this.name = name;
        this.pic = pic;
        this.level = level;
    }

    public int getCoin() {
        return coin;
    }

    /**
     * 价格，带单位：币
     */
    public String getCoinWithUnit() {
        // String concatenation: coin 30 gives "30" followed by the unit character.
        return coin + "\u5e01";
    }

    public String getCorner() {
        return ImageParser.getFullUrl(corner);
    }

    public Object getExt() {
        return ext;
    }

    @Deprecated
    public int getFlag() {
        return flag;
    }

    /**
     * 图标的完整路径
     */
    public String getIconUrl() {
        return ImageParser.getFullUrl(icon);
    }

    public int getId() {
        return id;
    }

    public int getIsInstead() {
        return isInstead;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        // A null or empty name becomes the empty string, so callers never get null.
        return TextUtils.isEmpty(name) ? "" : name;
    }

    /**
     * 图片的完整路径
     */
    public String getPicUrl() {
        return ImageParser.getFullUrl(pic);
    }

    public boolean isAvailable() {
        // Needs both a positive id and a non-empty name; id 0, or id 5 with a null name, gives
        // false.
        return id > 0 && !TextUtils.isEmpty(name);
    }

    @Deprecated
    public boolean isHot() {
        return FlagUtils.hasFlag(flag, FLAG_HOT);
    }

    @Deprecated
    public boolean isNew() {
        return FlagUtils.hasFlag(flag, FLAG_NEW_TYPE);
    }
}
