package com.calravo.purchase;

import android.app.Application;
import android.content.Context;

import com.calravo.purchase.app.utils.CalravoImageLoader;
import com.calravo.purchase.session.SettingsModel;
import com.calravo.purchase.statistic.Statistic;
import com.calravo.purchase.statistic.culiustat.CalravoStat;
import com.calravo.purchase.thirdparty.avatar.AvatarInitHelper;

import java.util.UUID;

/**
 * The shop's Application: readies the app state and request queue, the image loader, statistics
 * and the claw SDK, then fetches the remote settings.
 */
public class CalravoApplication extends Application {

    private static CalravoApplication sApp;

    public static Context getContext() {
        return sApp;
    }

    public static Context getInstance() {
        return sApp;
    }

    public static CalravoApplication getApp() {
        return sApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApp = this;
        APP.getInstance().init(this);
        CalravoImageLoader.init(this);
        // Each start of the app is a new statistics session, begun before the startup event.
        CalravoStat.getInstance(this).addSession(UUID.randomUUID().toString());
        Statistic.init(this);
        new AvatarInitHelper().init(this);
        new SettingsModel(null).requestSettings();
    }

    @Override
    public void onTerminate() {
        Statistic.destroy(this);
        super.onTerminate();
    }
}
