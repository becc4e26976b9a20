/*
 * Drives the live room through the home grid, using Robolectric controllers and values in
 * server.db. A room is entered by tapping its grid cell, and enterRoom builds the activity from
 * the recorded intent. The tests cover entry, rounds played to the result dialog, chat, viewers,
 * reservations, top-up, exchanges and the catch list. Two setups run before each test and one
 * cleanup after: the first setup gives media a length and stops animations, the second clears the
 * click guard, and the cleanup destroys any open room and restores animation speed. The helpers
 * wait on views or server.db rows, because replies arrive asynchronously.
 */
package com.prinonix.claw.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calravo.purchase.webview.MyWebViewActivity;
import com.calravo.purchase.webview.component.WebViewParams;
import com.prinonix.claw.ClawScreenTest;
import com.prinonix.claw.R;
import com.prinonix.claw.base.app.AvatarSdkManager;
import com.prinonix.claw.main.MainActivity;
import com.prinonix.claw.record.ClawCatchRecordFragment;
import com.prinonix.claw.util.ClickUtil;
import com.prinonix.lib.protocol.danmaku.DanmakuProto;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.danmaku.WwCameraSwitchMessage;
import com.prinonix.lib.sdk.constants.CamareDirection;
import com.prinonix.lib.sdk.danmaku.WwDanmakuManager;
import com.prinonix.lib.sdk.game.MessageCallback;
import com.prinonix.lib.socket.GameSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/** The live room, opened from the room grid, against the claw server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ClawLiveActivityTest extends ClawScreenTest {

    /**
     * Robolectric's player knows no media: the room's background music gets a length. Animations
     * end at once: each frame moves the clock, so the 30-second countdown ring would otherwise run
     * the clock (and the result dialog's countdown) 30 s on within one idle.
     */
    @Before
    public void setUpTheDevice() {
        // Every media source reports a 1000 ms length and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // A duration scale of 0 makes every ValueAnimator end at once. leaveTheRoom restores it to
        // 1.
        ValueAnimator.setDurationScale(0);
    }

    /** The start button's double-click guard still holds the last click of an earlier test's clock. */
    @Before
    public void forgetEarlierClicks() throws Exception {
        // lastClickTime is a private static field of ClickUtil, so it is reset by reflection. A
        // negative value puts the last click before the clock's start, so the first start press
        // here is not treated as a repeat.
        Field last = ClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -500);
    }

    /**
     * Set by enterRoom, so leaveTheRoom can tear down whichever room a test opened.
     */
    private ActivityController<ClawLiveActivity> controller;

    /** Leaves the room as the system does, so no view stays registered with the SDK. */
    @After
    public void leaveTheRoom() {
        // Only tears down a room that a test built and that is not already destroyed, for example
        // by a confirmed back press.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        ValueAnimator.setDurationScale(1);
    }

    /** Taps the room in the home screen's grid (rooms in id order) and starts the room it opens. */
    private ClawLiveActivity enterRoom(int roomId) throws Exception {
        // Room ids map to grid positions as id − 1, so room 1 is position 0.
        MainActivity home = start(MainActivity.class, null);
        RecyclerView grid = home.findViewById(R.id.recycler_view);
        await(() -> grid.findViewHolderForAdapterPosition(roomId - 1) != null);
        grid.findViewHolderForAdapterPosition(roomId - 1).itemView.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The room is built from the intent the home screen recorded. The theme is set before
        // setup so the layout inflates with the app's theme.
        controller = Robolectric.buildActivity(ClawLiveActivity.class, intent);
        controller.get().setTheme(R.style.ClawAppTheme);
        ClawLiveActivity activity = controller.setup().get();
        View start = activity.findViewById(R.id.im_start);
        // The tests treat the tag "0" on the start button as the room being ready for a start
        // press.
        await(() -> "0".equals(start.getTag()));
        return activity;
    }

    private JSONObject room(int id) {
        // Room ids start at 1, while the JSON array starts at 0.
        return server.db.getJSONArray("rooms").getJSONObject(id - 1);
    }

    /**
     * Sends one touch action at (1, 1) inside the view, stamped with the current uptime.
     */
    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    /**
     * Waits until a dialog is showing and returns the latest one.
     */
    private static Dialog shownDialog() throws InterruptedException {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void entersTheRoomWithVideoCoinsAndPrice() throws Exception {
        loginHost("viewer");
        ClawLiveActivity activity = enterRoom(1);

        // The loading picture is already gone by the time enterRoom has seen the ready tag.
        assertEquals(View.GONE, activity.findViewById(R.id.live_loading_view).getVisibility());
        // A translation of 0 means the camera switch has slid fully into place.
        await(() -> activity.findViewById(R.id.switch_cameras).getTranslationX() == 0);
        await(() -> "300".equals(text(activity, R.id.coin_count)));
        // Shows the price of a round; the coin counts in the round tests fall by this 20 each
        // time.
        assertEquals("x20", text(activity, R.id.btn_remain_cions));
        // The label comes with the room's queue message, which may follow the coins.
        await(() -> "开始游戏".equals(text(activity, R.id.btn_start_text)));
        // The room keeps the screen on while it is open.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        View operate = activity.findViewById(R.id.game_operate_view);
        assertEquals(View.GONE, operate.getVisibility());
        // The operate panel starts hidden but already scaled to 1.1.
        assertEquals(1.1f, operate.getScaleX(), 0.001f);
    }

    /** The program's first entry: the room's gate logs the SDK in while the cameras get ready. */
    @Test
    public void firstEntryWhileTheSdkLogsInDropsTheLoadingPictureAndShowsTheCoins() throws Exception {
        // Unlike the other tests here, the account has only the host login before entry, so the
        // SDK login runs while the room opens.
        hostLoggedIn("newcomer");
        ClawLiveActivity activity = enterRoom(1);

        // The loading picture only drops once the login and the cameras are ready, so the test
        // waits instead of asserting at once.
        await(() -> activity.findViewById(R.id.live_loading_view).getVisibility() == View.GONE);
        await(() -> "300".equals(text(activity, R.id.coin_count)));
    }

    @Test
    public void playsARoundToTheResultThenAgainAndClose() throws Exception {
        loginHost("player");
        // The tests use catchPercent 0 for a round that misses and 100 for one that catches.
        server.db.put("catchPercent", 0);
        ClawLiveActivity activity = enterRoom(1);
        View operate = activity.findViewById(R.id.game_operate_view);

        activity.findViewById(R.id.im_start).performClick();
        await(() -> operate.getVisibility() == View.VISIBLE);
        // 300 coins at entry minus the 20-coin round leaves 280. The second round later brings the
        // count to 260.
        await(() -> "280".equals(text(activity, R.id.coin_count)));
        // The seat shows the player's own nickname during the round.
        await(() -> "nick-player".equals(text(activity, R.id.name_tv)));

        // Hold left past the tap window, then tap it: two moves reach the machine.
        View left = operate.findViewById(R.id.left);
        touch(left, MotionEvent.ACTION_DOWN);
        // idleFor moves the looper clock 150 ms while the finger is down, so the press counts as a
        // hold and not a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        touch(left, MotionEvent.ACTION_UP);
        touch(left, MotionEvent.ACTION_DOWN);
        touch(left, MotionEvent.ACTION_UP);
        // The server counts the hold and the quick tap after it as two moves.
        await(() -> room(1).getIntValue("moves") == 2);
        // A hold the system cancels lets go of the direction too (machine state back from moving).
        touch(left, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        // While the hold lasts, the room's state reads 4. The cancel must bring it back to 3, just
        // as a finger lifted normally would.
        await(() -> room(1).getIntValue("state") == 4);
        touch(left, MotionEvent.ACTION_CANCEL);
        await(() -> room(1).getIntValue("state") == 3);

        // Pressing the claw ends the round, and because catchPercent is 0 the result dialog is the
        // failure one.
        operate.findViewById(R.id.game_play_claw).performClick();
        Dialog failed = shownDialog();
        assertEquals("x1", ((TextView) failed.findViewById(R.id.award_fish_ball)).getText().toString());
        TextView again = failed.findViewById(R.id.again_btn);
        // The Again label counts down, so it reads 7 or 8 depending on how much time passed before
        // the check.
        assertTrue(again.getText().toString().matches("再来一局\\([78]\\)"));

        again.performClick();
        // Again closes the dialog at once and starts a second round, which costs another 20 coins.
        assertTrue(!failed.isShowing());
        await(() -> "260".equals(text(activity, R.id.coin_count)));
        // The claw button is enabled again only once the new round is under way.
        await(() -> operate.findViewById(R.id.game_play_claw).isEnabled());

        operate.findViewById(R.id.game_play_claw).performClick();
        Dialog second = shownDialog();
        // Closing ends play. The panel hides and the seat reads 虚位以待 again. The server's room has
        // no player, and both games are recorded.
        closeButton(second).performClick();
        await(() -> operate.getVisibility() == View.GONE);
        await(() -> "虚位以待".equals(text(activity, R.id.name_tv)));
        assertEquals(0, room(1).getIntValue("player"));
        assertEquals(2, server.db.getJSONArray("games").size());
    }

    /** Again tapped in the countdown's last second, its tick late as on a device, still starts the next round. */
    @Test
    public void againInTheLastSecondStartsTheNextRound() throws Exception {
        loginHost("late");
        server.db.put("catchPercent", 0);
        ClawLiveActivity activity = enterRoom(1);
        activity.findViewById(R.id.im_start).performClick();
        await(() -> activity.findViewById(R.id.game_operate_view).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.game_play_claw).performClick();
        Dialog failed = shownDialog();
        // Runs the countdown 6.5 s forward. SystemClock.sleep then moves the clock another second
        // before idle runs the pending tick, so that tick arrives late. Again is pressed in the
        // last second and must still start a round.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6500));
        SystemClock.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        failed.findViewById(R.id.again_btn).performClick();
        await(() -> "260".equals(text(activity, R.id.coin_count)));
    }

    /** The camera switched back while watching reaches the room when the next round starts. */
    @Test
    public void eachRoundTellsTheRoomThePlayersCamera() throws Exception {
        loginHost("camera");
        server.db.put("catchPercent", 0);
        ClawLiveActivity activity = enterRoom(1);
        // Keeps the direction of the latest camera switch message the room sends back.
        AtomicReference<CamareDirection> told = new AtomicReference<>();
        WwDanmakuManager danmaku = WawaClient.getManager(WwDanmakuManager.class);
        MessageCallback callback = message -> {
            if (message instanceof WwCameraSwitchMessage) told.set(((WwCameraSwitchMessage) message).getDirection());
        };
        // Registered with true to receive room messages, and removed with false at the end.
        danmaku.regist(callback, true);
        View operate = activity.findViewById(R.id.game_operate_view);
        View switchCameras = activity.findViewById(R.id.switch_cameras);
        View start = activity.findViewById(R.id.im_start);

        start.performClick();
        await(() -> operate.getVisibility() == View.VISIBLE);
        // A switch during the round reaches the room as Right.
        switchCameras.performClick();
        await(() -> told.get() == CamareDirection.Right);
        operate.findViewById(R.id.game_play_claw).performClick();
        closeButton(shownDialog()).performClick();
        await(() -> operate.getVisibility() == View.GONE);
        // This second switch happens after the round, while only watching. It must not be lost:
        // the next start has to tell the room Front.
        switchCameras.performClick();
        await(() -> "0".equals(start.getTag()));
        // Runs half a second of queued work before the second start press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        start.performClick();
        await(() -> told.get() == CamareDirection.Front);
        danmaku.regist(callback, false);
    }

    /**
     * Finds the close button as the first ImageButton among the Again button's siblings. It throws
     * if the dialog has none.
     */
    private static View closeButton(Dialog dialog) {
        ViewGroup root = (ViewGroup) dialog.findViewById(R.id.again_btn).getParent();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof ImageButton) return root.getChildAt(i);
        }
        throw new AssertionError("no close button");
    }

    /** A second client plays (on a channel of its own, the SDK being one per app); this user reserves. */
    @Test
    public void reservingWhileAnotherPlaysWaitsFirstInLine() throws Exception {
        // A second user logs in and drives its own GameSocket, whose replies are ignored. Joining
        // room 1 and starting a round makes that user the room's player.
        int rival = login("rival").getWUid();
        GameSocket other = new GameSocket((cmd, code, body) -> { });
        other.send(GameSocket.JOIN, DanmakuProto.RoomJoinMsg.newBuilder().setRoomId(1).build().toByteArray());
        other.send(GameSocket.START, new byte[0]);
        await(() -> room(1).getIntValue("player") == rival);
        loginHost("reserver");
        ClawLiveActivity activity = enterRoom(1);

        activity.findViewById(R.id.im_start).performClick();
        // With the seat taken, the start press reserves. The label shows place 1 in the line, the
        // button's tag turns "4" and the shade covers it.
        await(() -> "正在预约（1）".equals(text(activity, R.id.btn_start_text)));
        assertEquals("4", activity.findViewById(R.id.im_start).getTag());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_start_shade).getVisibility());
    }

    @Test
    public void sentChatComesBackIntoTheLanes() throws Exception {
        loginHost("talker");
        ClawLiveActivity activity = enterRoom(2);

        activity.findViewById(R.id.im_chat).performClick();
        View input = activity.findViewById(R.id.live_input_view);
        assertEquals(View.VISIBLE, input.getVisibility());
        EditText edit = activity.findViewById(R.id.edt_content);
        edit.setText("你好");
        activity.findViewById(R.id.tv_send).performClick();
        // Sending clears the input at once. The message only reaches the lanes when the room's
        // chat sends it back with the sender's nickname.
        assertEquals("", edit.getText().toString());

        ViewGroup lanes = activity.findViewById(R.id.live_simpleDanmakuView);
        await(() -> laneText(lanes).contains("nick-talker"));
        assertTrue(laneText(lanes).contains("你好"));
    }

    /**
     * Joins the content text of every lane child, one per line, so a message can be found
     * whichever lane it landed in.
     */
    private static String laneText(ViewGroup lanes) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < lanes.getChildCount(); i++) {
            all.append(((TextView) lanes.getChildAt(i).findViewById(R.id.content)).getText()).append('\n');
        }
        return all.toString();
    }

    @Test
    public void viewersAreShownAndOneCanBeMentioned() throws Exception {
        int friend = login("friend").getWUid();
        // The friend is added to room 3's viewers before entry, so with this user the room has two
        // viewers, shown as 2人围观.
        room(3).getJSONArray("viewers").add(friend);
        loginHost("watcher");
        ClawLiveActivity activity = enterRoom(3);

        RecyclerView avatars = activity.findViewById(R.id.viewer_view);
        await(() -> avatars.getAdapter() != null && avatars.getAdapter().getItemCount() == 2);
        await(() -> "2人围观".equals(text(activity, R.id.net_status_tv)));

        // Measured and laid out by hand so the first avatar has a view holder to click.
        avatars.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        avatars.layout(0, 0, 1080, 200);
        avatars.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.avatar_iv).performClick();
        Dialog card = shownDialog();
        // The card's button writes "@" and the friend's nickname, followed by two spaces, into the
        // chat input and opens it.
        card.findViewById(R.id.usercard_btns).performClick();

        EditText edit = activity.findViewById(R.id.edt_content);
        assertEquals("@nick-friend  ", edit.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.live_input_view).getVisibility());
    }

    @Test
    public void startWithoutCoinsOpensTheTopUpPage() throws Exception {
        // With startCoins at 10 for this account, the start press opens the top-up page and no
        // round begins.
        server.db.put("startCoins", 10);
        loginHost("poor");
        ClawLiveActivity activity = enterRoom(1);

        activity.findViewById(R.id.im_start).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), web.getComponent().getClassName());
        WebViewParams page = (WebViewParams) web.getSerializableExtra(MyWebViewActivity.KEY_PARAMS);
        // The page is the SDK manager's charge URL, titled 充值.
        assertEquals(AvatarSdkManager.getInstance().getChargeUrl(), page.getUrl());
        assertEquals("充值", page.getTitle());
        assertEquals(View.GONE, activity.findViewById(R.id.game_operate_view).getVisibility());
    }

    @Test
    public void exchangingACaughtDollInTheRoomAddsItsCoins() throws Exception {
        server.db.put("catchPercent", 100);
        loginHost("winner");
        // Plays one catching round before entering, so the room has a caught doll to exchange.
        playRound(1);
        ClawLiveActivity activity = enterRoom(1);
        // The earlier round at 20 coins leaves 280.
        await(() -> "280".equals(text(activity, R.id.coin_count)));

        activity.findViewById(R.id.tv_exchange_title).performClick();
        Dialog exchange = shownDialog();
        RecyclerView dolls = exchange.findViewById(R.id.recycler_view);
        await(() -> dolls.getAdapter().getItemCount() == 1);
        ((CompoundButton) exchange.findViewById(R.id.all_select)).setChecked(true);
        // Exchanging the one selected doll adds 15 coins, so 280 becomes 295, and the dialog shown
        // next reads x15.
        exchange.findViewById(R.id.ll_exchange_coin).performClick();

        await(() -> "295".equals(text(activity, R.id.coin_count)));
        assertEquals("x15", ((TextView) shownDialog().findViewById(R.id.wawa_coin_tv)).getText().toString());
    }

    @Test
    public void leavingDuringARoundAsksFirstThenEndsIt() throws Exception {
        loginHost("leaver");
        ClawLiveActivity activity = enterRoom(1);
        activity.findViewById(R.id.im_start).performClick();
        await(() -> activity.findViewById(R.id.game_operate_view).getVisibility() == View.VISIBLE);

        // Back during a round asks first. The room keeps running until the positive button is
        // pressed, then finishes, and the server frees the seat, so player reads 0.
        activity.onBackPressed();
        AlertDialog confirm = (AlertDialog) shownDialog();
        assertTrue(!activity.isFinishing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        await(() -> room(1).getIntValue("player") == 0);
    }

    @Test
    public void swipingUpShowsTheRoomsCatches() throws Exception {
        server.db.put("catchPercent", 100);
        loginHost("catcher");
        playRound(1);
        ClawLiveActivity activity = enterRoom(1);
        View frame = activity.findViewById(R.id.frame);
        swipeUpToCatches(activity);
        // After the swipe the frame has scrolled by its full height, with the catches page in
        // view.
        assertEquals(frame.getHeight(), frame.getScrollY(), 0);
    }

    /** A device with no video player: tapping a catch's replay leaves the room open. */
    @Test
    public void replayWithNoVideoPlayerKeepsTheRoom() throws Exception {
        server.db.put("catchPercent", 100);
        loginHost("replayer");
        playRound(1);
        ClawLiveActivity activity = enterRoom(1);
        RecyclerView catches = swipeUpToCatches(activity);
        // checkActivities(true) makes starting an activity that nothing handles throw, as on a
        // device with no video player. The room must handle that and stay open.
        shadowOf(activity.getApplication()).checkActivities(true);

        catches.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_right).performClick();
        assertTrue(!activity.isFinishing());
    }

    /**
     * Drags up the activity from 80% to 20% of the frame's height in three moves. It then waits
     * until the catch record tab of the fragment tagged "dollFragment" lists exactly one catch.
     */
    private static RecyclerView swipeUpToCatches(ClawLiveActivity activity) throws InterruptedException {
        View frame = activity.findViewById(R.id.frame);
        long now = SystemClock.uptimeMillis();
        float x = frame.getWidth() / 2f, h = frame.getHeight();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, h * 0.8f, 0));
        for (float y : new float[]{h * 0.7f, h * 0.4f, h * 0.2f}) {
            activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, h * 0.2f, 0));

        Fragment doll = activity.getSupportFragmentManager().findFragmentByTag("dollFragment");
        await(() -> records(doll) != null && records(doll).getAdapter().getItemCount() == 1);
        return records(doll);
    }

    /**
     * Returns the list from the ClawCatchRecordFragment child, or null while that tab is not
     * attached.
     */
    private static RecyclerView records(Fragment doll) {
        for (Fragment tab : doll.getChildFragmentManager().getFragments()) {
            if (tab instanceof ClawCatchRecordFragment) return tab.getView().findViewById(R.id.recycler_view);
        }
        return null;
    }
}
