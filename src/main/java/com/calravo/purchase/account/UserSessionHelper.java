/*
 * Each method passes the Application straight to one AccountUtils call and returns that answer
 * unchanged. Nothing is cached here, so every call reflects whatever AccountUtils reports at that
 * moment.
 */
package com.calravo.purchase.account;

import android.app.Application;

/**
 * The signed-in user as the claw SDK asks for it.
 */
public class UserSessionHelper {

    public static String getNickName(Application app) {
        return AccountUtils.getAccountNickName(app);
    }

    public static String getPortrait(Application app) {
        return AccountUtils.getHeadImageUrl(app);
    }

    public static String getToken(Application app) {
        return AccountUtils.getAuthToken(app);
    }

    public static boolean isLogin(Application app) {
        return AccountUtils.isAuthenticated(app);
    }
}
