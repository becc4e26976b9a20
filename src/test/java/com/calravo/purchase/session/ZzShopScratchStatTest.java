package com.calravo.purchase.session;

import com.calravo.purchase.ShopStandIn;
import com.calravo.purchase.statistic.culiustat.CalravoStat;
import com.calravo.stub.shop.ShopServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZzShopScratchStatTest {
    @BeforeClass public static void a() throws Exception { ShopStandIn.start(); }
    @AfterClass public static void b() { ShopStandIn.stop(); }
    @Test public void t() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out; org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 100000, 100000, 100000); CalravoStat stat = CalravoStat.getInstance(RuntimeEnvironment.getApplication());
        stat.save(); com.calravo.purchase.app.storage.db.DBUtils.getInstance(RuntimeEnvironment.getApplication()).deleteUserBehaviorRecords(Long.MAX_VALUE); stat.addSession("s-1");
        for (int i = 0; i < 5; i++) stat.onEvent("purchase://x/" + i);
        NetUpload.startAction(RuntimeEnvironment.getApplication(), "action_stat_upload", null);
        long end = System.currentTimeMillis() + 8000;
        ShopStandIn.idleUntil(() -> System.currentTimeMillis() > end);
        System.out.println("DBGSTAT " + ShopStandIn.server().statEvents.size() + " " + System.identityHashCode(ShopStandIn.server()));
    }
}
