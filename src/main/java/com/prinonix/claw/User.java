/*
 * Carries a user's id, nickname, portrait, gender and spoils behind the UserInfo getters, with no
 * setter or constructor assigning them. serialVersionUID fixes its serialized form, and UserCache
 * reads getWUid to decide login.
 */
package com.prinonix.claw;

import com.prinonix.lib.sdk.user.UserInfoProvider;

public class User implements UserInfoProvider.UserInfo {

    private static final long serialVersionUID = -5295837803795205557L;
    private int uid;
    private String name;
    private String portrait;
    private int gender;
    private int spoils;

    @Override
    public int getWUid() {
        return uid;
    }

    @Override
    public String getNickName() {
        return name;
    }

    @Override
    public String getPortrait() {
        return portrait;
    }

    @Override
    public int getGender() {
        return gender;
    }

    @Override
    public int getSpoils() {
        return spoils;
    }
}
