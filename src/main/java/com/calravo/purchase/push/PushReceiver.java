package com.calravo.purchase.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the push service's messages (ACTION, the payload JSON in EXTRA_CONTENT) and hands them to
 * PushPresenter.
 */
public class PushReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.calravo.purchase.action.PUSH_MESSAGE";
    public static final String EXTRA_CONTENT = "content";

    @Override
    public void onReceive(Context context, Intent intent) {
        new PushPresenter().pareseJson(context, intent.getStringExtra(EXTRA_CONTENT));
    }
}
