/*
 * Base for SDK-level tests: before each test it starts a local claw server, sets the host redirect
 * property to it and initialises the client; after each test it leaves the room, unregisters the
 * game callbacks, clears the login, stops the server and restores the property. Helpers between
 * these log a user in through a token exchange, wait on the main looper for async answers, and
 * play rounds while recording each game event in seen and result. Tests call login or playRound
 * only after startServer has run.
 */
package com.prinonix.lib;

import static org.junit.Assert.assertTrue;


import com.calravo.core.network.HostRedirect;
import com.calravo.purchase.ShopStandIn;
import com.calravo.stub.claw.ClawServer;
import com.prinonix.lib.manager.UserProviderRegistry;
import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwGameResult;
import com.prinonix.lib.sdk.bean.WwRoom;
import com.prinonix.lib.sdk.bean.danmaku.WwClawResultMessage;
import com.prinonix.lib.sdk.constants.GameOperate;
import com.prinonix.lib.sdk.constants.GameState;
import com.prinonix.lib.sdk.constants.GameStatus;
import com.prinonix.lib.sdk.game.CountDownPlayCallback;
import com.prinonix.lib.sdk.game.GameResultCallback;
import com.prinonix.lib.sdk.game.GameStatusListener;
import com.prinonix.lib.sdk.game.WwGameManager;
import com.prinonix.lib.sdk.operate.WwOperateManager;
import com.prinonix.lib.sdk.room.WwRoomManager;
import com.prinonix.lib.sdk.user.UserInfoProvider;
import com.prinonix.lib.sdk.user.WwUserManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** Starts the claw server stand-in, points the SDK at it and logs a user in. */
public abstract class SdkTestBase {
    protected ClawServer server;
    /**
     * The redirect property's value before the test, restored or cleared in stopServer so later
     * tests start from it.
     */
    private String setting;

    @Before
    public void startServer() throws Exception {
        server = new ClawServer();
        setting = System.getProperty(HostRedirect.PROPERTY);
        serve();
    }

    /** Serves the stand-in alone and points the SDK at it, as a library's caller does. */
    protected void serve() throws Exception {
        // The server starts on port 0 and the address uses the value start returns; the property
        // is set before init runs.
        System.setProperty(HostRedirect.PROPERTY, "http://127.0.0.1:" + server.start(0));
        WawaClient.init(RuntimeEnvironment.getApplication(), "key", null, null);
    }

    @After
    public void stopServer() {
        WwGameManager game = WawaClient.getManager(WwGameManager.class);
        game.exitRoom();
        // All three callbacks are unregistered even in tests that never entered a room.
        game.regist(statusListener, false);
        game.regist(resultCallback, false);
        game.regist(countDown, false);
        UserProviderRegistry.getInstance().setLogin(null, null, null);
        server.stop();
        // A property that was unset before the test is cleared rather than set to null, which
        // System.setProperty does not accept.
        if (setting == null) {
            System.clearProperty(HostRedirect.PROPERTY);
        } else {
            System.setProperty(HostRedirect.PROPERTY, setting);
        }
    }

    /** Idles the main looper until the condition holds (10 s at most). */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        ShopStandIn.idleUntil(done);
        // idleUntil can return without the condition holding, so it is checked once more to fail
        // with "timed out".
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Runs an SDK call and waits for its answer; an error fails the test. */
    protected static <T> T call(java.util.function.Consumer<DataCallback<T>> request) throws InterruptedException {
        // Holds Object rather than T because it stores either the data, the "null" marker for a
        // null result, or an AssertionError; an empty reference means no answer yet.
        AtomicReference<Object> answer = new AtomicReference<>();
        request.accept(new DataCallback<T>() {
            @Override
            public void onSuccess(T data) {
                answer.set(data == null ? "null" : data);
            }

            @Override
            public void onError(int code, Throwable error) {
                answer.set(new AssertionError("error " + code + ": " + error.getMessage()));
            }
        });
        await(() -> answer.get() != null);
        // The error built on the callback's side is thrown here on the test thread, where it fails
        // the test.
        if (answer.get() instanceof AssertionError) throw (AssertionError) answer.get();
        return "null".equals(answer.get()) ? null : (T) answer.get();
    }

    /** The host's trade of its session token for an SDK access token. */
    protected String accessToken(String hostToken) throws Exception {
        // Posts the host token as form field tk to the server's token endpoint and reads
        // data.access_token from the JSON reply.
        okhttp3.Request request = new okhttp3.Request.Builder().url(System.getProperty(HostRedirect.PROPERTY) + "/client/afanda/get_access_token")
                .post(new okhttp3.FormBody.Builder().add("tk", hostToken).build()).build();
        // The call runs synchronously on the test thread; try-with-resources closes the response.
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return new com.google.gson.JsonParser().parse(response.body().string()).getAsJsonObject()
                    .getAsJsonObject("data").get("access_token").getAsString();
        }
    }

    /** Statuses and stages seen by playRound, and the countdown's start. */
    protected final List<Object> seen = new ArrayList<>();
    protected long startTick;

    /**
     * Set by onCatchResult; stays null until a catch result arrives.
     */
    protected final AtomicReference<WwGameResult> result = new AtomicReference<>();

    private final GameStatusListener statusListener = new GameStatusListener() {
        public void onStatusChange(GameStatus status) { seen.add(status); }
        public void onStageChange(GameState state) { seen.add(state); }
        public void onErr(int code, String msg) { seen.add(code); }
    };
    private final GameResultCallback resultCallback = new GameResultCallback() {
        public void onClawResult(WwClawResultMessage message) { seen.add("room:" + message.getStatus()); }
        public void onCatchResult(WwGameResult r) { result.set(r); }
    };
    private final CountDownPlayCallback countDown = new CountDownPlayCallback() {
        public void onStartTick(long millis) { startTick = millis; }
        public void onPlayTick(long ticks) { }
    };

    /** Enters the room with callbacks noting what comes into seen and result. */
    protected void enter(int roomId) throws InterruptedException {
        WwGameManager game = WawaClient.getManager(WwGameManager.class);
        // Room info is fetched first because enterRoom takes the WwRoom, not the id.
        WwRoom room = call(cb -> WawaClient.getManager(WwRoomManager.class).requestRoomInfo(roomId, cb));
        game.regist(statusListener, true);
        game.regist(resultCallback, true);
        game.regist(countDown, true);
        game.enterRoom(room);
        // Idle in seen marks the room as entered; with seen never cleared, a second enter in one
        // test returns at once.
        await(() -> seen.contains(GameState.Idle));
    }

    /** Enters the room, plays one round to its result (steering left, then the drop) and ends it. */
    protected WwGameResult playRound(int roomId) throws InterruptedException {
        enter(roomId);
        WwGameManager game = WawaClient.getManager(WwGameManager.class);
        game.requestStartGame();
        await(() -> seen.contains(GameStatus.Playing));
        WwOperateManager operate = WawaClient.getManager(WwOperateManager.class);
        operate.pressDown(GameOperate.Left);
        operate.pressEnd(GameOperate.Left);
        // The claw click is the drop; Confirm then shows the round is waiting for requestEndGame.
        operate.click(GameOperate.Claw, false);
        await(() -> seen.contains(GameStatus.Confirm));
        game.requestEndGame();
        await(() -> seen.contains(GameStatus.Over));
        // Returns whatever onCatchResult stored by the time Over is seen.
        return result.get();
    }

    /** A logged-in user of the given host account. */
    protected UserInfoProvider.UserInfo login(String account) throws Exception {
        // The access token must be set before the login call; its host token is "host-token-" plus
        // the account.
        WawaClient.setAccessToken(accessToken("host-token-" + account));
        WawaClient.setUserProvider(new UserInfoProvider() {
            public String getAccount() { return account; }
            // The nickname built here is what profile screens show, for example "nick-profile" for
            // account profile.
            public String getNickName() { return "nick-" + account; }
            public String getPortrait() { return "avatar/" + account + ".png"; }
        });
        return call(cb -> WawaClient.getManager(WwUserManager.class).login(cb));
    }
}
