/*
 * Turns a JSON push payload into either a notification or a background image download. pareseJson
 * stores the parsed PushInfo in mPushInfo, drops payloads outside their start/end window, records
 * any back path on PushStack, then branches on the silent flag. sendUpdateNotification and
 * getIntent read mPushInfo, so pareseJson must run first. downLoad starts the core download
 * service, registers a completion receiver once per application context, and queues a Wi-Fi-only
 * request.
 */
package com.calravo.purchase.push;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.alibaba.fastjson.JSON;
import com.calravo.core.download.DownloadManager;
import com.calravo.core.download.Downloader;
import com.calravo.core.utils.common.DeviceUtils;
import com.calravo.core.utils.debug.DebugLog;
import com.calravo.purchase.R;
import com.calravo.purchase.app.template.TemplateClass;
import com.calravo.purchase.app.template.Templates;
import com.calravo.purchase.download.receiver.DownLoadBroadcastReceiver;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Random;

public class PushPresenter{

    PushInfo mPushInfo;

    /** The application the download receiver is registered with. */
    private static Context sDownloadReceiverContext;

    /**
     * Returns true only when a notification was posted; an empty string, a time outside the
     * window, a non-zero silent flag or any exception ends in false, even when a download was
     * queued.
     */
    public boolean pareseJson(Context context, String jsonStr) {
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                mPushInfo = JSON.parseObject(jsonStr, PushInfo.class);
                // Both bounds are inclusive: with start 1000 and end 2000, a time of 2000 still
                // passes while 2001 is dropped.
                if (mPushInfo.getStartTime() > System.currentTimeMillis()
                        || System.currentTimeMillis() > mPushInfo.getEndTime()) {
                    return false;
                }
                if (!TextUtils.isEmpty(mPushInfo.getBackTemplate())) {
                    // Builds "template-query", e.g. back template home and query id=5 give
                    // home-id=5; a null query appends the text null.
                    String path = new StringBuilder(mPushInfo.getBackTemplate()).append("-")
                            .append(mPushInfo.getBackQuery()).toString();
                    PushStack.pushStack(path);
                }
                if (mPushInfo.getSilent() == 0) {
                    DebugLog.d("silent == 0---");
                    sendUpdateNotification(context);
                    return true;
                } else {
                    // Ad types 0 and 1 take the same download path; any other type does nothing
                    // and the method returns false.
                    if (mPushInfo.getAdType() == 0) {
                        downLoad(mPushInfo.getAdImgUrl(), context, mPushInfo);

                    } else if (mPushInfo.getAdType() == 1) {
                        downLoad(mPushInfo.getAdImgUrl(), context, mPushInfo);
                    }
                }
            }
        } catch (Exception e) {
            // A malformed payload or a null field lands here; the message is logged and the method
            // falls through to false.
            DebugLog.e(e.getMessage());
        }
        return false;
    }


    /**
     * Needs mPushInfo set; fills the notify_custom layout with the app icon, the title and the
     * text.
     */
    @SuppressLint("InlinedApi")
    public void sendUpdateNotification(Context context) {
        int id;
        RemoteViews notifyView;
        notifyView = new RemoteViews(context.getPackageName(), R.layout.notify_custom);
        notifyView.setImageViewResource(R.id.notify_icon, R.drawable.icon);
        notifyView.setTextViewText(R.id.notify_title, mPushInfo.getTitle());
        notifyView.setTextViewText(R.id.notify_text, mPushInfo.getText());
        NotificationManager mNotificationManager =
                (NotificationManager)context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setContent(notifyView).setContentIntent(getIntent(context))
                .setWhen(System.currentTimeMillis()).setTicker(mPushInfo.getTicker())
                .setOngoing(false).setSmallIcon(R.drawable.icon);
        if(DeviceUtils.hasJellyBean()){
            mBuilder.setPriority(Notification.PRIORITY_DEFAULT);
        }
        Notification notify = mBuilder.build();
        notify.contentView = notifyView;

        // Plain assignment replaces any flags the builder set, leaving only auto-cancel so a tap
        // dismisses the notification.
        notify.flags = Notification.FLAG_AUTO_CANCEL;
        // A random id makes each push a separate notification; an equal id would replace the
        // earlier one.
        id = new Random().nextInt();
        if (mNotificationManager != null) {
            mNotificationManager.notify(id, notify);
        }
    }
    
    /**
     * Finds the target activity by reflection: the Templates field named by the template string
     * carries a TemplateClass annotation whose template() is the class. If either is missing, the
     * error is logged and the PendingIntent wraps an intent with no target or extras.
     */
    private PendingIntent getIntent(Context context) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("template", mPushInfo.getTemplate());
        bundle.putString("query", mPushInfo.getQuery());
        bundle.putBoolean("push", true);
        try {
            Field field = Templates.class.getDeclaredField(mPushInfo.getTemplate());
            TemplateClass moduleClass = field.getAnnotation(TemplateClass.class);
            Class<?> mClass = moduleClass.template();
            intent.setClass(context, mClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(bundle);
        } catch (Exception e) {
            DebugLog.i(e.getMessage());
        }
        // The uptime-based request code keeps each notification's PendingIntent distinct, so
        // FLAG_UPDATE_CURRENT does not rewrite the extras of earlier ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                (int)SystemClock.uptimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    public long downLoad(String url, Context context, PushInfo info) {
        // The core's download code is part of this app, so the action goes to its package (an
        // implicit service intent throws).
        context.getApplicationContext().startService(
                new Intent(context.getResources().getString(R.string.provider_action))
                        .setPackage(context.getPackageName()));
        // The class-level lock plus the stored context mean concurrent calls register one receiver
        // per application context.
        synchronized (PushPresenter.class) {
            if (sDownloadReceiverContext != context.getApplicationContext()) {
                sDownloadReceiverContext = context.getApplicationContext();
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.intent.action.DOWNLOAD_COMPLETE");
                context.getApplicationContext().registerReceiver(new DownLoadBroadcastReceiver(), filter);
            }
        }
        Downloader downloader = new Downloader(context);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(info.getTitle());
        // The whole payload is serialised into the description so it travels with the request.
        request.setDescription(JSON.toJSONString(info));
        File file =
                new File(Environment.getExternalStorageDirectory() + File.separator
                        + "Android/data/com.calravo.purchase/flash");
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        // Each image gets a millisecond-timestamp name, e.g. 1234567890123.png, in a flash folder
        // under external storage that is created on demand.
        request.setDestinationUri(Uri.fromFile(new File(file, System.currentTimeMillis() + ".png")));
        request.setAllowedNetworkTypes(DownloadManager.NETWORK_WIFI);
        request.setShowRunningNotification(false);
        request.setVisibleInDownloadsUi(false);
        return downloader.download(request);
    }
}
