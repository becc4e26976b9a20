/*
 * Feeds one push message through PushService.deliver and follows it through: the notification it
 * posts, the intent behind that notification, and how CategoryActivity handles back depending on
 * the intent's push flag. The same intent is launched twice, once with push forced to false and
 * once as delivered, so the two back behaviours are compared on otherwise identical input.
 */
package com.calravo.purchase.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.categorynew.CategoryActivity;
import com.calravo.purchase.main.MainActivity;
import com.calravo.stub.push.PushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    /** A pushed message shows its notification, which opens its template's screen as a push; back leads to its back path (the screen opened otherwise just closes). */
    @Test
    public void pushShowsNotificationOpeningItsTemplate() {
        Application app = RuntimeEnvironment.getApplication();
        // startTime and endTime are set one second before and one minute after this moment, so the
        // current time lies between them when the message is delivered.
        long now = System.currentTimeMillis();
        // query is a JSON string nested inside the payload, hence the doubled escaping;
        // backTemplate is what the pushed screen's back resolves to, asserted below as
        // MainActivity.
        PushService.deliver(app, "{\"title\":\"上新提醒\",\"text\":\"连衣裙 9.9 元起\",\"ticker\":\"上新\","
                + "\"template\":\"CATEGORY1\",\"query\":\"{\\\"module\\\":\\\"search\\\",\\\"function\\\":\\\"new\\\"}\","
                + "\"backTemplate\":\"JKJ\",\"backQuery\":\"\",\"silent\":0,"
                + "\"startTime\":" + (now - 1000) + ",\"endTime\":" + (now + 60000) + "}");
        // Work that delivery queued on the main looper runs here, before the notification manager
        // is inspected.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // contentView holds RemoteViews, so it is inflated into a throwaway parent to read the
        // title and text as they would appear.
        View shown = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("上新提醒", ((TextView) shown.findViewById(R.id.notify_title)).getText().toString());
        assertEquals("连衣裙 9.9 元起", ((TextView) shown.findViewById(R.id.notify_text)).getText().toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(CategoryActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("push", false));

        // A copy of the intent with push set to false opens the screen the ordinary way; its back
        // must finish without starting any other screen.
        CategoryActivity plain = Robolectric.buildActivity(CategoryActivity.class, new Intent(open).putExtra("push", false)).setup().get();
        plain.onBackPressed();
        assertTrue(plain.isFinishing());
        assertNull(shadowOf(plain).getNextStartedActivity());
        CategoryActivity pushed = Robolectric.buildActivity(CategoryActivity.class, open).setup().get();
        pushed.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(pushed).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pushed.isFinishing());
        // After the pushed screen's back, PushStack holds nothing, so no push entry outlives the
        // screen that used it.
        assertTrue(PushStack.isEmpty());
    }
}
