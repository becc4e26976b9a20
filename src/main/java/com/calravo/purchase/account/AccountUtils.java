/*
 * Stores the signed-in account's fields as strings in one private preference file, and reads give
 * "" when a field is absent. Being signed in means a non-empty token is stored. Writes go through
 * apply, so later reads see them at once while the disk write happens in the background.
 */
package com.calravo.purchase.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The signed-in shop account, kept in preferences. Signed in = an auth token is stored.
 */
public class AccountUtils {

    /**
     * File name shared by every read and write here.
     */
    private static final String NAME = "calravo_account";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * TextUtils.isEmpty counts both null and "" as signed out.
     */
    public static boolean isAuthenticated(Context context) {
        return !TextUtils.isEmpty(getAuthToken(context));
    }

    /** The token, or "" when signed out. */
    public static String getAuthToken(Context context) {
        return sp(context).getString("token", "");
    }

    public static void setAuthToken(Context context, String token) {
        put(context, "token", token);
    }

    public static String getAccountNickName(Context context) {
        return sp(context).getString("nickName", "");
    }

    public static void setAccountNickName(Context context, String nickName) {
        put(context, "nickName", nickName);
    }

    public static void setGender(Context context, String gender) {
        put(context, "gender", gender);
    }

    public static String getHeadImageUrl(Context context) {
        return sp(context).getString("headImageUrl", "");
    }

    public static void setHeadImageUrl(Context context, String url) {
        put(context, "headImageUrl", url);
    }

    public static String getPhoneNumber(Context context) {
        return sp(context).getString("phoneNumber", "");
    }

    public static void setPhoneNumber(Context context, String phone) {
        put(context, "phoneNumber", phone);
    }

    public static void setVerifyType(Context context, String type) {
        put(context, "verifyType", type);
    }

    /** Forgets the account. */
    public static void signOut(Context context) {
        // Clears the whole file, so every field, not just the token, reads as "" afterwards.
        sp(context).edit().clear().apply();
    }
}
