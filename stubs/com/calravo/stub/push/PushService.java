/*
 * Stand-in for the push service (XinGe), which can't be had: delivers a message's payload to the
 * app's push receiver as the service would.
 */
package com.calravo.stub.push;

import android.content.Context;
import android.content.Intent;

import com.calravo.purchase.push.PushReceiver;

public class PushService {

    public static void deliver(Context context, String payload) {
        context.sendBroadcast(new Intent(PushReceiver.ACTION).setPackage(context.getPackageName())
                .putExtra(PushReceiver.EXTRA_CONTENT, payload));
    }
}
