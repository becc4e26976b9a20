/*
 * Keeps one user in a static field for the whole process. hasLogin treats a null user, or a uid of
 * zero or less, as logged out.
 */
package com.prinonix.claw;

import com.prinonix.lib.sdk.user.UserInfoProvider;

public class UserCache {

    private static UserInfoProvider.UserInfo userInfo;


    public static void setUserInfo(UserInfoProvider.UserInfo userInfo) {
        UserCache.userInfo = userInfo;
    }

    public static boolean hasLogin() {
        return userInfo != null && userInfo.getWUid() > 0;
    }

    public static UserInfoProvider.UserInfo getUserInfo() {
        return userInfo;
    }
}
