/*
 * User bean for UserInfoProvider.UserInfo. Its two constructors fill different subsets of fields,
 * and getPortrait expands the stored path to a full URL through ImageParser.
 */
package com.prinonix.lib.sdk.bean;

import com.prinonix.lib.util.ImageParser;
import com.prinonix.lib.sdk.user.UserInfoProvider;

/**
 * 用户信息bean
 */

public class WwUser implements UserInfoProvider.UserInfo {
    private String portrait;
    private int uid;
    private String nickname;
    private int level;
    private int exp;
    private int gender;
    private int spoils;

    /**
     * Leaves portrait null and level, exp, gender and spoils at 0.
     */
    public WwUser(int uid, String nickname) {
        this.uid = uid;
        this.nickname = nickname;
    }

    /**
     * Neither constructor sets gender or spoils, so both stay 0 here too.
     */
    public WwUser(int uid, String nickname, String portrait, int level, int exp) {
        this.uid = uid;
        this.nickname = nickname;
        this.portrait = portrait;
        this.level = level;
        this.exp = exp;
    }

    public int getExp() {
        return exp;
    }

    @Override
    public int getGender() {
        return gender;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public String getNickName() {
        return nickname;
    }

    @Override
    public String getPortrait() {
        return ImageParser.getFullUrl(portrait);
    }

    @Override
    public int getSpoils() {
        return spoils;
    }

    /**
     * The interface method getWUid is answered from the uid field.
     */
    @Override
    public int getWUid() {
        return uid;
    }
}
