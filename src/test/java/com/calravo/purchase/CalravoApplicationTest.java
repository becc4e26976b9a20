package com.calravo.purchase;

import com.calravo.purchase.app.http.URL;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CalravoApplicationTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ShopStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ShopStandIn.stop();
    }

    /** The start fetches the remote settings from the default host and keeps them. */
    @Test
    public void startFetchesSettings() throws Exception {
        // The settings reply comes in on a worker thread, so the test polls while running the main
        // looper instead of reading once; the poll gives up after about 10 s.
        ShopStandIn.idleUntil(() -> APP.getInstance().getSettings().getVersion() == 3);
        assertEquals(3, APP.getInstance().getSettings().getVersion());
        assertEquals(172800, APP.getInstance().getSettings().getStatis().getEffectiveTime());
        assertEquals("primary.example", URL.HOST);
    }
}
