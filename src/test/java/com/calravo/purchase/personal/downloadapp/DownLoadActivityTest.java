/*
 * Drives DownLoadActivity under Robolectric against the ShopStandIn server, which the class hooks
 * start once before the tests and stop after all of them. The test waits for the app list to load
 * and clicks the first row's action. It then waits for the install intent and checks that intent
 * and the row's relabelled button.
 */
package com.calravo.purchase.personal.downloadapp;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.ShopStandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownLoadActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ShopStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ShopStandIn.stop();
    }

    /** An app of the wall downloads from the stand-in; once complete its package is handed to the installer and the button reads install. */
    @Test
    public void appDownloadsAndInstalls() throws Exception {
        DownLoadActivity activity = Robolectric.buildActivity(DownLoadActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.downloadAppList);
        // The list fills asynchronously from the server, so idleUntil keeps running queued work
        // until the adapter reports both rows; reading row 0 earlier could find an empty adapter.
        ShopStandIn.idleUntil(() -> list.getAdapter().getCount() == 2);
        TextView action = list.getAdapter().getView(0, null, list).findViewById(R.id.downloadAppAction);
        assertEquals("下载", action.getText().toString());

        action.performClick();
        // The click only begins the download, and the install intent is started after it
        // completes, so the test idles until one is queued before consuming it.
        ShopStandIn.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("com.example.savecalendar.apk"));
        // A fresh row is requested with no convertView, so the label reflects the adapter's
        // current state rather than the view inflated before the click.
        TextView done = list.getAdapter().getView(0, null, list).findViewById(R.id.downloadAppAction);
        assertEquals("安装", done.getText().toString());
    }
}
