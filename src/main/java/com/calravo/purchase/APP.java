package com.calravo.purchase;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.calravo.core.network.NetWork;
import com.calravo.purchase.app.model.Settings;

/**
 * The shop's state for this run: context, default request queue, remote settings (kept across
 * runs), session and user ids, and the one-time statistics flags.
 */
public class APP {

    private static final APP INSTANCE = new APP();
    private static final String PREFS = "calravo_app";

    private Context mContext;
    private RequestQueue mRequestQueue;
    private Settings mSettings = new Settings();
    private String mSessionId;
    private boolean mFirstScroll;
    private boolean mFirstBuy;
    private String mCategoryId;
    private String mErrorString;

    private APP() {
    }

    public static APP getInstance() {
        return INSTANCE;
    }

    /** At start: the context, the request queue and the settings stored by the last run. */
    public void init(Context context) {
        mContext = context.getApplicationContext();
        mRequestQueue = Volley.newRequestQueue(mContext);
        NetWork.init(mRequestQueue);
        String stored = prefs().getString("settings", null);
        mSettings = stored == null ? new Settings() : JSON.parseObject(stored, Settings.class);
    }

    private SharedPreferences prefs() {
        return mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The raw text of the last answer that failed to parse (FastJsonRequest). */
    public void setErrorString(String errorString) {
        mErrorString = errorString;
    }

    public Context getContext() {
        return mContext;
    }

    public Resources getResources() {
        return mContext.getResources();
    }

    public RequestQueue getDefaultRequestQueue() {
        return mRequestQueue;
    }

    /** Never null: empty (version 0) until the first settings arrive. */
    public Settings getSettings() {
        return mSettings;
    }

    public void setSettings(Settings settings) {
        mSettings = settings;
        prefs().edit().putString("settings", JSON.toJSONString(settings, new SerializeConfig(true))).apply();
    }

    public String getSessionId() {
        return mSessionId;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    /** The user id sent with requests; the shop's sign-in gives none, so none is sent. */
    public String getUid() {
        return null;
    }

    public boolean isFirstScroll() {
        return mFirstScroll;
    }

    public void setFirstScroll(boolean firstScroll) {
        mFirstScroll = firstScroll;
    }

    public boolean isFirstBuy() {
        return mFirstBuy;
    }

    public void setFirstBuy(boolean firstBuy) {
        mFirstBuy = firstBuy;
    }

    /** The category whose page is open, for its statistics. */
    public String getCategoryId() {
        return mCategoryId;
    }

    public void setCategoryId(String categoryId) {
        mCategoryId = categoryId;
    }

    /** Now, in seconds. */
    public long getTime() {
        return System.currentTimeMillis() / 1000;
    }
}
