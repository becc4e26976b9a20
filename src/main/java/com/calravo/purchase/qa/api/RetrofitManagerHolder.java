package com.calravo.purchase.qa.api;

import com.calravo.core.networks.retrofit.RetrofitManager;

/**
 * The shop's one RetrofitManager (the claw SDK builds its token API on it).
 */
public class RetrofitManagerHolder {

    private static final RetrofitManagerHolder INSTANCE = new RetrofitManagerHolder();

    private final RetrofitManager mRetrofitManager = new RetrofitManager();

    public static RetrofitManagerHolder getInstance() {
        return INSTANCE;
    }

    public RetrofitManager getRetrofitManager() {
        return mRetrofitManager;
    }
}
