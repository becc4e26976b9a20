package com.calravo.purchase;

import android.os.Looper;
import android.view.MotionEvent;

import com.calravo.core.network.HostRedirect;
import com.calravo.core.pulltorefresh.library.PullToRefreshListView;
import com.calravo.stub.shop.ShopServer;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The shop server stand-in for a test class: start() in @BeforeClass (before the Application is
 * made, which reads the setting), stop() in @AfterClass.
 */
public final class ShopStandIn {

    private static ShopServer sServer;
    private static String sPrevious;

    public static void start() throws Exception {
        sServer = new ShopServer();
        sPrevious = System.getProperty(HostRedirect.PROPERTY);
        System.setProperty(HostRedirect.PROPERTY, "http://127.0.0.1:" + sServer.start(0));
    }

    public static ShopServer server() {
        return sServer;
    }

    public static void stop() {
        sServer.stop();
        if (sPrevious == null) {
            System.clearProperty(HostRedirect.PROPERTY);
        } else {
            System.setProperty(HostRedirect.PROPERTY, sPrevious);
        }
    }

    /** Runs the main looper until done holds (replies come from worker threads), at most 10 s. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!done.getAsBoolean()) {
                Thread.sleep(10);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger pulling the list down far enough to start a refresh. */
    public static void pull(PullToRefreshListView refresh) {
        float[] ys = {100, 130, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, actions[i], 10, ys[i], 0));
        }
    }
}
