package com.calravo.purchase.statistic;

import android.app.Application;
import android.os.Environment;

import com.alibaba.fastjson.JSONObject;
import com.calravo.core.activity.BaseCoreActivity;
import com.calravo.purchase.ShopStandIn;
import com.calravo.purchase.app.storage.db.DBUtils;
import com.calravo.purchase.statistic.culiustat.CalravoStat;
import com.calravo.purchase.statistic.culiustat.CalravoStatPvHelper;
import com.calravo.purchase.statistic.umengstat.UmengStat;
import com.calravo.stub.shop.PersonalApi;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StatisticTest {

    private static final String SESSION = "session-under-test";

    @BeforeClass
    public static void startServer() throws Exception {
        ShopStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ShopStandIn.stop();
    }

    /** The events uploaded to the stats server for the session. */
    private static List<String> uploaded(PersonalApi stats) {
        List<String> uris = new ArrayList<>();
        for (JSONObject pack : stats.statPackages()) {
            if (SESSION.equals(pack.getJSONObject("session").getString("session_id"))) {
                for (Object event : pack.getJSONArray("events")) {
                    uris.add(((JSONObject) event).getString("uri"));
                }
            }
        }
        return uris;
    }

    /** A session's events are kept as rows; when the app leaves the screen they reach the stats server and are marked sent. */
    @Test
    public void eventsReachStatsServerWhenAppLeaves() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Events are kept only while the device has more than 1 MB free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1024, 1024, 1024);
        // A fresh start: the statistics singletons that earlier tests in this JVM made go.
        CalravoStat.destroyInstance();
        CalravoStat.getInstance(app).addSession(SESSION);
        Statistic.init(app);
        Robolectric.buildActivity(BaseCoreActivity.class).setup().pause().stop();

        PersonalApi stats = PersonalApi.of(ShopStandIn.server());
        ShopStandIn.idleUntil(() -> uploaded(stats).size() == 2
                && DBUtils.getInstance(app).userBehaviorRecordCount(SESSION, 0) == 0);
        assertEquals(Arrays.asList("purchase://app/startup", "purchase://app/break"), uploaded(stats));
        assertEquals(0, DBUtils.getInstance(app).userBehaviorRecordCount(SESSION, 0));
        assertEquals(3, DBUtils.getInstance(app).userBehaviorRecordCount(SESSION, 1));
    }

    /** A list's page view names only products, banners and brands; a visible range of none of them logs nothing. */
    @Test
    public void pageViewOfOtherItemsIsNothing() {
        assertNull(CalravoStatPvHelper.genListPvInfo("favorite", Arrays.asList("tip", "row"), 0, 2));
    }

    /** Scrolling a list to item 20 sends the list's milestone event. */
    @Test
    public void scrollMilestoneIsSent() {
        PageScrollListener listener = new PageScrollListener() {
            @Override
            public String getCalravoStatPvInfo(int firstVisibleItem, int visibleItemCount) {
                return null;
            }
        };
        listener.setUmengStatEvent("pc_collect_");
        listener.onScroll(null, 20, 5, 60);
        assertTrue(UmengStat.events().contains("pc_collect_20"));
    }
}
