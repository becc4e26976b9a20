package com.calravo.core.eventbus;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * A named worker thread that handles the intents posted to it one at a time, in order,
 * in onHandleIntent (like IntentService, without a service).
 */
public abstract class IntentThread extends HandlerThread {
    private Handler mHandler;

    public IntentThread(String name) {
        super(name);
    }

    /** Queues intent for onHandleIntent on this thread, starting the thread on first use. */
    public synchronized void post(final Intent intent) {
        if (mHandler == null) {
            if (getState() == State.NEW) {
                start();
            }
            mHandler = new Handler(getLooper());
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onHandleIntent(intent);
            }
        });
    }

    /** Runs on this worker thread. */
    protected abstract void onHandleIntent(Intent intent);
}
