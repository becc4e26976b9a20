/*
 * Runs Downloader against an HTTP server on a free local port, with HostRedirect's system property
 * pointing downloads at that server. Completion is seen through the DOWNLOAD_COMPLETE broadcast,
 * whose ids a receiver gathers into completedIds. The tests cover success and removal, a failed
 * fetch, a wifi-only download that pauses on mobile and resumes on wifi, and a paused download
 * that two quick connectivity changes restart only once. setUp saves the previous property value
 * and tearDown puts it back.
 */
package com.calravo.core.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import com.calravo.core.download.provider.Downloads;
import com.calravo.core.network.HostRedirect;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {

    /**
     * Served only to requests that carry the expected cookie; any other request gets 403 with no
     * body.
     */
    private static final byte[] BODY = "png bytes".getBytes();

    private HttpServer server;
    private String base;
    private String previousStandIn;
    private Context context;
    /**
     * Built fresh for each test in setUp, after the server and the broadcast receiver exist.
     */
    private Downloader downloader;
    /** Several downloads may complete within one idle of the main looper. */
    private final Set<Long> completedIds = ConcurrentHashMap.newKeySet();
    /**
     * Counts every hit on /ad.png, so the last test can prove a resumed download fetched the file
     * exactly once.
     */
    private final AtomicInteger adRequests = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; base is built at 183 from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad.png", exchange -> {
            adRequests.incrementAndGet();
            boolean cookie = "a=b".equals(exchange.getRequestHeaders().getFirst("Cookie"));
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            // A length of -1 sends the 403 with no body; on 200 the length matches BODY exactly.
            exchange.sendResponseHeaders(cookie ? 200 : 403, cookie ? BODY.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(cookie ? BODY : new byte[0]);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The downloads go where the stand-in setting points (HostRedirect): to this server.
        previousStandIn = System.setProperty(HostRedirect.PROPERTY, base);
        context = RuntimeEnvironment.getApplication();
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // A missing extra is recorded as -1, which never matches a real download id.
                completedIds.add(intent.getLongExtra("extra_download_id", -1));
            }
        }, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
        downloader = new Downloader(context);
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Restoring or clearing the property keeps the redirect from leaking into later tests.
        if (previousStandIn == null) {
            System.clearProperty(HostRedirect.PROPERTY);
        } else {
            System.setProperty(HostRedirect.PROPERTY, previousStandIn);
        }
    }

    /**
     * Each request sets a JSON description, a file destination and the cookie the handler
     * requires, then returns the id that Downloader assigns.
     */
    private long download(String path, File dest) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(base + path));
        request.setDescription("{\"query\":\"q\"}");
        request.setDestinationUri(Uri.fromFile(dest));
        request.addRequestHeader("Cookie", "a=b");
        return downloader.download(request);
    }

    private void awaitCompletion(long id) throws InterruptedException {
        // Polls for up to 3000 rounds of 10 ms, about 30 seconds, and idles the main looper each
        // round so queued broadcasts reach the receiver.
        for (int i = 0; i < 3000 && !completedIds.contains(id); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("download " + id + " completed", completedIds.contains(id));
    }

    @Test
    public void downloadReachesSuccessfulThenIsRemoved() throws Exception {
        File dest = new File(context.getCacheDir(), "ad.png");
        long id = download("/ad.png", dest);
        awaitCompletion(id);

        assertEquals(Downloads.STATUS_SUCCESSFUL, downloader.getStatusById(id));
        assertArrayEquals(BODY, Files.readAllBytes(dest.toPath()));
        // getFileName hands back the destination as a file URI string, not a bare path.
        assertEquals(Uri.fromFile(dest).toString(), downloader.getFileName(id));
        // The description and media_type columns read back the request description and the
        // server's Content-Type.
        assertEquals("{\"query\":\"q\"}", downloader.getString(id, "description"));
        assertEquals("image/png", downloader.getString(id, "media_type"));

        downloader.remove(id);
        // After remove, the status lookup gives -1 and the downloaded file is deleted.
        assertEquals(-1, downloader.getStatusById(id));
        assertEquals(false, dest.exists());
    }

    @Test
    public void missingFileFails() throws Exception {
        // No context is registered for /none.png, so the server answers 404 and the download ends
        // as failed.
        long id = download("/none.png", new File(context.getCacheDir(), "none.png"));
        awaitCompletion(id);
        assertEquals(Downloads.STATUS_FAILED, downloader.getStatusById(id));
    }

    @Test
    public void wifiOnlyDownloadWaitsForWifi() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile is the active network before the wifi-only request is enqueued.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(base + "/ad.png"));
        // The destination is the cache directory with a trailing "/"; 266 expects the file to be
        // named ad.png after the URL path.
        request.setDestinationUri(Uri.parse(Uri.fromFile(context.getCacheDir()) + "/"));
        request.addRequestHeader("Cookie", "a=b");
        request.setAllowedNetworkTypes(DownloadManager.NETWORK_WIFI);
        long id = downloader.download(request);
        // Polls the status alone without idling the looper, because the pause shows in the status
        // and sends no completion broadcast.
        for (int i = 0; i < 3000 && downloader.getStatusById(id) != Downloads.STATUS_PAUSED; i++) {
            Thread.sleep(10);
        }
        assertEquals(Downloads.STATUS_PAUSED, downloader.getStatusById(id));

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Switching the shadow to wifi alone does not resume anything; the connectivity broadcast
        // is what lets the paused download go on.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        awaitCompletion(id);
        assertEquals(Downloads.STATUS_SUCCESSFUL, downloader.getStatusById(id));
        assertArrayEquals(BODY, Files.readAllBytes(new File(context.getCacheDir(), "ad.png").toPath()));
    }

    /** Network changes close together start a download paused offline once. */
    @Test
    public void twoNetworkChangesResumeAPausedDownloadOnce() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the download below pauses offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        long id = download("/ad.png", new File(context.getCacheDir(), "once.png"));
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // Waits until some receiver for the connectivity intent is registered, so the broadcasts
        // at 294 and 295 are not lost.
        for (int i = 0; i < 3000 && !shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(change); i++) {
            Thread.sleep(10);
        }
        // Two slow downloads hold both workers, so each start waits in the queue.
        CountDownLatch slow = new CountDownLatch(1);
        // Each slow request blocks until the latch opens, then ends with 404.
        server.createContext("/slow.png", exchange -> {
            try {
                slow.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        download("/slow.png", new File(context.getCacheDir(), "slow1.png"));
        download("/slow.png", new File(context.getCacheDir(), "slow2.png"));
        // Two changes in a row, before the looper runs, are the case where the paused download
        // must not start twice.
        context.sendBroadcast(change);
        context.sendBroadcast(change);
        shadowOf(Looper.getMainLooper()).idle();
        // Releasing the slow requests frees the workers so the queued start of the paused download
        // can run.
        slow.countDown();
        awaitCompletion(id);
        // Gives a second request up to 500 ms to show up before asserting that /ad.png was fetched
        // only once.
        for (int i = 0; i < 50 && adRequests.get() < 2; i++) {
            Thread.sleep(10);
        }
        assertEquals(1, adRequests.get());
    }
}
