/*
 * Exercises the game history and the game detail built from rows written into server.db. One test
 * pages through 25 games, opens the newest game's detail and checks the replay intent. The other
 * files a complaint from a detail through FeedBackActivity. It checks the stored complaint and
 * then the detail showing it as under review. Intents recorded by the shadow are started by hand
 * with start to move from one screen to the next.
 */
package com.prinonix.claw.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinonix.claw.ClawScreenTest;
import com.prinonix.claw.R;
import com.prinonix.claw.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClawGameHistoryActivityTest extends ClawScreenTest {

    /** Games the logged-in player has played, oldest first; odd ones caught. */
    private void played(int games) {
        // Ids run from g1 to gN. The minute in each dateline is 10 plus the index, so later games
        // carry later times, and each game has its own replay address.
        for (int i = 1; i <= games; i++) {
            JSONObject game = new JSONObject();
            game.put("orderId", "g" + i);
            game.put("uid", UserCache.getUserInfo().getWUid());
            game.put("roomId", 1);
            game.put("wid", 101);
            game.put("coin", 20);
            // Odd games get status 2 and even games status 1. g25 is odd, and its detail shows 成功.
            game.put("status", i % 2 == 1 ? 2 : 1);
            game.put("dateline", "2024-01-01 10:" + (10 + i) + ":00");
            game.put("video", "http://127.0.0.1/replay/g" + i + ".mp4");
            server.db.getJSONArray("games").add(game);
        }
    }

    /** The history shows 20 games, then the rest; a game opens its detail, whose replay plays the video. */
    @Test
    public void historyPagesAndOpensTheReplay() throws Exception {
        loginHost("history");
        played(25);
        ClawGameHistoryActivity history = start(ClawGameHistoryActivity.class, null);
        RecyclerView list = history.findViewById(R.id.recycler_view);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // The first page holds 20 of the 25 games.
        await(() -> adapter.getData().size() == 20 && list.findViewHolderForAdapterPosition(0) != null);
        // Scrolling to the last loaded row triggers the next page, which brings the remaining 5.
        list.scrollToPosition(adapter.getItemCount() - 1);
        await(() -> adapter.getData().size() == 25);

        list.scrollToPosition(0);
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Row 0 is g25, the game added last, so the history lists the newest first.
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        Intent open = shadowOf(history).getNextStartedActivity();
        // The intent recorded from the tap is started by hand, because Robolectric records it
        // without launching it.
        ClawGameDetailActivity detail = start(ClawGameDetailActivity.class, open);
        assertEquals("g25", text(detail, R.id.game_id_tv));
        assertEquals("成功", text(detail, R.id.state_tv));
        // The complain button's label arrives with a later reply, so the test waits for it.
        await(() -> "申诉".equals(text(detail, R.id.complain_btn)));
        assertTrue(detail.findViewById(R.id.complain_btn).isEnabled());

        detail.findViewById(R.id.game_video_container).performClick();
        // The replay leaves the app as an ACTION_VIEW intent on the game's video address, typed
        // video/mp4.
        Intent replay = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, replay.getAction());
        assertEquals("http://127.0.0.1/replay/g25.mp4", replay.getDataString());
        assertEquals("video/mp4", replay.getType());
    }

    /** A complaint with a chosen reason (a reason without words gets no row) and words is sent; the game's detail then shows it under review. */
    @Test
    public void complaintIsSubmittedAndShownUnderReview() throws Exception {
        loginHost("complain");
        played(1);
        JSONObject untitled = new JSONObject();
        untitled.put("id", 4);
        // Puts a reason with an id and no text at the head of the list. The form must give it no
        // row, so the visible rows come from the reasons that have words.
        server.db.getJSONArray("complainReasons").add(0, untitled);
        // The detail for g1 is opened straight from a JSON extra, without going through the
        // history.
        ClawGameDetailActivity detail = start(ClawGameDetailActivity.class, new Intent().putExtra("item_info",
                "{\"orderId\":\"g1\",\"coin\":20,\"status\":2,\"wawa\":{\"name\":\"柴犬抱枕\"}}"));
        await(() -> "申诉".equals(text(detail, R.id.complain_btn)));
        detail.findViewById(R.id.complain_btn).performClick();

        FeedBackActivity form = start(FeedBackActivity.class, shadowOf(detail).getNextStartedActivity());
        LinearLayout reasons = form.findViewById(R.id.reason_container);
        await(() -> reasons.getChildCount() == 3);
        // Choosing child 1 turns its background to R.color.gray, while child 2 keeps a different
        // color.
        reasons.getChildAt(1).performClick();
        int gray = form.getResources().getColor(R.color.gray);
        assertEquals(gray, ((ColorDrawable) reasons.getChildAt(1).getBackground()).getColor());
        assertNotEquals(gray, ((ColorDrawable) reasons.getChildAt(2).getBackground()).getColor());
        ((EditText) form.findViewById(R.id.edit_text)).setText("爪子没抓紧");
        form.findViewById(R.id.confirm_feedback).performClick();
        await(form::isFinishing);
        JSONObject complaint = server.db.getJSONArray("complaints").getJSONObject(0);
        // The chosen row maps to reason id 2. The stored message joins that reason's words and the
        // typed words with a colon.
        assertEquals(2, complaint.getIntValue("reasonId"));
        assertEquals("操作没有反应:爪子没抓紧", complaint.getString("message"));

        // Reopening with the same intent reloads the detail. The button now reads 审核中 and is
        // disabled.
        ClawGameDetailActivity again = start(ClawGameDetailActivity.class, detail.getIntent());
        await(() -> "审核中".equals(text(again, R.id.complain_btn)));
        assertFalse(again.findViewById(R.id.complain_btn).isEnabled());
    }
}
