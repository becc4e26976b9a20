package com.calravo.purchase.session;

import android.app.Activity;
import android.app.Application;
import android.app.Application.ActivityLifecycleCallbacks;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import com.android.volley.Response;
import com.calravo.core.exception.NetWorkError;
import com.calravo.core.utils.debug.DebugLog;
import com.calravo.core.utils.net.NetType;
import com.calravo.core.utils.net.NetworkUtils;
import com.calravo.purchase.app.http.Http;
import com.calravo.purchase.statistic.culiustat.CalravoStat;

/**
 * Moves the statistics events from memory to the database and uploads them, a session package at a
 * time, to the stats server: on request, on a timer whose period depends on the network type
 * (WifiHandler, MobileHandler, NullHandler) and when the network changes. When the app leaves the
 * screen (its last started activity stops, as on the home key) CalravoStat logs the break and
 * uploads.
 */
public class NetUpload {

    private static NetUpload sInstance;

    private final Context mContext;
    private final Handler mWorker;
    private INetStateHandler mNetState;
    private int mStartedActivities;
    private final Runnable mTimer = new Runnable() {
        @Override
        public void run() {
            statisUpload();
            correctTimer();
        }
    };

    private NetUpload(Context context) {
        mContext = context.getApplicationContext();
        HandlerThread thread = new HandlerThread("NetUpload");
        thread.start();
        mWorker = new Handler(thread.getLooper());
        mNetState = handlerFor(NetworkUtils.getConnectedType(mContext));
        mContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mNetState = handlerFor(NetworkUtils.getConnectedType(mContext));
                mNetState.onNetChange();
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        ((Application) mContext).registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                mStartedActivities++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (--mStartedActivities == 0 && !activity.isChangingConfigurations()) {
                    stat().onHomeEvent();
                }
            }

            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            public void onActivityDestroyed(Activity activity) {
            }
        });
        // Posted: CalravoStat, which creates this, is still being built.
        mWorker.post(new Runnable() {
            @Override
            public void run() {
                correctTimer();
            }
        });
    }

    private INetStateHandler handlerFor(NetType type) {
        if (type == NetType.NET_WIFI) {
            return new WifiHandler(this);
        } else if (type == NetType.NET_NONE) {
            return new NullHandler();
        }
        return new MobileHandler(this);
    }

    /** The uploader of the context's application. */
    public static synchronized NetUpload create(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new NetUpload(context);
        }
        return sInstance;
    }

    /** Runs action ("action_stat_save", "action_stat_upload", "action_app_exit") on the worker. */
    public static void startAction(Context context, final String action, Bundle extras) {
        final NetUpload upload = create(context);
        upload.mWorker.post(new Runnable() {
            @Override
            public void run() {
                upload.handle(action);
            }
        });
    }

    private void handle(String action) {
        DebugLog.d("NetUpload", action);
        if ("action_stat_save".equals(action)) {
            stat().save();
        } else if ("action_stat_upload".equals(action)) {
            statisUpload();
        } else if ("action_app_exit".equals(action)) {
            stat().save();
            mWorker.removeCallbacks(mTimer);
            mNetState.onAppExit();
        }
    }

    private CalravoStat stat() {
        return CalravoStat.getInstance(mContext);
    }

    /** Restarts the upload timer with the current network's period. */
    public void correctTimer() {
        mWorker.removeCallbacks(mTimer);
        mWorker.postDelayed(mTimer, mNetState.getStaticUploadTime() * 1000L);
    }

    /** Uploads now. */
    public void realtimeUpload() {
        mWorker.post(new Runnable() {
            @Override
            public void run() {
                statisUpload();
            }
        });
    }

    /** Sends the oldest unsent session package; each accepted one is followed by the next. */
    public void statisUpload() {
        if (!stat().getStatisUploadSwitch()) {
            return;
        }
        String pack = stat().getSessionPackage();
        if (pack == null) {
            return;
        }
        Http.getInstance().post(stat().getUploadUrl(), pack, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (stat().postProcess(response)) {
                    realtimeUpload();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError error) {
                DebugLog.e("NetUpload failed: " + error);
            }
        });
    }
}
