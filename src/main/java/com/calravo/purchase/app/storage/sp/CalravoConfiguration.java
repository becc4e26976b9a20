package com.calravo.purchase.app.storage.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.calravo.purchase.app.model.Sex;

import java.util.UUID;

/**
 * The app's stored configuration: sex (theme), first-run and tip flags, push token, shortcut state.
 */
public class CalravoConfiguration {

    private static final String NAME = "calravo_configuration";
    private static final CalravoConfiguration INSTANCE = new CalravoConfiguration();

    private CalravoConfiguration() {
    }

    public static CalravoConfiguration getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** The chosen sex, or null before the first-run choice. */
    public Sex getSex(Context context) {
        String sex = sp(context).getString("sex", null);
        return sex == null ? null : Sex.valueOf(sex);
    }

    public void setSex(Context context, Sex sex) {
        sp(context).edit().putString("sex", sex.name()).apply();
    }

    /** False until the first-run choice is done. */
    public boolean isAPPUsed(Context context) {
        return sp(context).getBoolean("appUsed", false);
    }

    public void setAPPUsed(Context context) {
        sp(context).edit().putBoolean("appUsed", true).apply();
    }

    /** True until the first scroll has been reported. */
    public boolean isFirstScroll(Context context) {
        return sp(context).getBoolean("firstScroll", true);
    }

    public void setFirstScroll(Context context) {
        sp(context).edit().putBoolean("firstScroll", false).apply();
    }

    /** True until the first buy has been reported. */
    public boolean isFirstBuy(Context context) {
        return sp(context).getBoolean("firstBuy", true);
    }

    public void setFirstBuy(Context context) {
        sp(context).edit().putBoolean("firstBuy", false).apply();
    }

    public boolean isFirstShowHomePage(Context context) {
        return sp(context).getBoolean("firstShowHomePage", true);
    }

    public void setFirstShowHomePage(Context context, boolean first) {
        sp(context).edit().putBoolean("firstShowHomePage", first).apply();
    }

    public boolean isFirstComeZdm(Context context) {
        return sp(context).getBoolean("firstComeZdm", true);
    }

    public void setFirstComeZdm(Context context) {
        sp(context).edit().putBoolean("firstComeZdm", false).apply();
    }

    /** Whether the "list updated" tip is still due for this sex's list. */
    public boolean needShowProductListUpdate(Context context, Sex sex) {
        return sp(context).getBoolean("needShowProductListUpdate" + sex, true);
    }

    public void setNeedShowProductListUpdate(Context context, Sex sex, boolean need) {
        sp(context).edit().putBoolean("needShowProductListUpdate" + sex, need).apply();
    }

    public void setIsAllAddressDeleted(Context context, boolean deleted) {
        sp(context).edit().putBoolean("isAllAddressDeleted", deleted).apply();
    }

    public boolean isShortCutExists(Context context) {
        return sp(context).getBoolean("shortCutExists", false);
    }

    public void setShortCutExists(Context context, boolean exists) {
        sp(context).edit().putBoolean("shortCutExists", exists).apply();
    }

    /** The push service's token; empty until it registers. */
    public String getXinGeToken(Context context) {
        return sp(context).getString("xingeToken", "");
    }

    /** This install's device id, made on first use. */
    public String getDeviceId(Context context) {
        String id = sp(context).getString("deviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp(context).edit().putString("deviceId", id).apply();
        }
        return id;
    }
}
