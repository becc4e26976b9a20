/*
 * Checks the home screen through Robolectric: the launcher hands off to it, its room grid binds
 * each room's doll name, price and status and loads a second page on scroll, a tall screen binds
 * several rooms at once, and a recreated activity keeps a single grid. Each test first logs a host
 * account in, and may add rooms to the server's data before any screen starts.
 */
package com.prinonix.claw.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinonix.claw.ClawScreenTest;
import com.prinonix.claw.R;
import com.prinonix.claw.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ClawScreenTest {

    /** The launcher opens the home screen; its grid shows each room's doll, state and price, then the next page. */
    @Test
    public void launcherOpensTheRoomGridThatPages() throws Exception {
        loginHost("grid");
        JSONArray rooms = server.db.getJSONArray("rooms");
        // Adds rooms 6 through 25, twenty in all, each with wawa 102, state 3 and empty queue and
        // viewers lists, so the rooms together fill more than one page.
        for (int id = 6; id <= 25; id++) {
            JSONObject room = new JSONObject();
            room.put("id", id);
            room.put("wawa", 102);
            room.put("state", 3);
            room.put("queue", new JSONArray());
            room.put("viewers", new JSONArray());
            rooms.add(room);
        }
        StartActivity launcher = start(StartActivity.class, null);
        // The launcher's started intent is passed on to start, so the home activity gets the same
        // extras it would in the app.
        Intent home = shadowOf(launcher).getNextStartedActivity();
        assertTrue(launcher.isFinishing());
        MainActivity main = start(MainActivity.class, home);

        RecyclerView grid = main.findViewById(R.id.recycler_view);
        BaseQuickAdapter adapter = (BaseQuickAdapter) grid.getAdapter();
        // Waits for both the first page of 20 and a bound holder at position 0, since the data can
        // arrive before layout has bound any row.
        await(() -> adapter.getData().size() == 20 && grid.findViewHolderForAdapterPosition(0) != null);
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("柴犬抱枕", ((TextView) first.findViewById(R.id.name)).getText().toString());
        assertEquals("20币/次", ((TextView) first.findViewById(R.id.price_txt)).getText().toString());
        TextView state = first.findViewById(R.id.status_txt);
        assertEquals("空闲", state.getText().toString());
        assertEquals(main.getResources().getColor(R.color.claw_color_7faa0b), state.getCurrentTextColor());
        assertEquals(View.VISIBLE, first.findViewById(R.id.cover_hot).getVisibility());
        View second = grid.findViewHolderForAdapterPosition(1).itemView;
        // INVISIBLE rather than GONE is checked, so the badge's space stays reserved on rows
        // without it.
        assertEquals(View.INVISIBLE, second.findViewById(R.id.cover_hot).getVisibility());

        // Scrolling to position 19, the last of the first page, triggers the next load; 20 rows
        // plus the 5 that page brings gives the 25 awaited.
        grid.scrollToPosition(19);
        await(() -> adapter.getData().size() == 25);
        grid.scrollToPosition(24);
        await(() -> grid.findViewHolderForAdapterPosition(24) != null);
        TextView last = grid.findViewHolderForAdapterPosition(24).itemView.findViewById(R.id.status_txt);
        assertEquals("游戏中", last.getText().toString());
    }

    /**
     * A tall screen binds every room at once, the broken one (state 0) too: it shows its state in
     * grey. Room 4 shares room 2's doll and shows it as well.
     */
    @Test
    @Config(qualifiers = "w411dp-h1400dp")
    public void tallGridShowsEveryRoom() throws Exception {
        loginHost("tall");
        MainActivity main = start(MainActivity.class, null);
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        await(() -> grid.findViewHolderForAdapterPosition(4) != null);
        // Position 3 is room 4, whose doll name and price repeat room 2's.
        View fourth = grid.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("小熊玩偶", ((TextView) fourth.findViewById(R.id.name)).getText().toString());
        assertEquals("10币/次", ((TextView) fourth.findViewById(R.id.price_txt)).getText().toString());
        TextView state = grid.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.status_txt);
        assertEquals("故障中", state.getText().toString());
        assertEquals(main.getResources().getColor(R.color.claw_color_444444), state.getCurrentTextColor());
    }

    /** Turned, the home screen takes back its restored grid instead of laying a second one over it. */
    @Test
    public void recreatedHomeShowsOneGrid() throws Exception {
        loginHost("turn");
        // setup drives the activity through create, start and resume; recreate then destroys it
        // and rebuilds it from saved state.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.recreate();
        ViewGroup content = controller.get().findViewById(R.id.content);
        await(() -> content.getChildCount() > 0);
        // Exactly one child shows the restored grid was reused rather than a second one being
        // added over it.
        assertEquals(1, content.getChildCount());
    }
}
