/*
 * Keeps one process-wide room session. enterRoom opens a GameSocket with this object as its
 * listener and sends JOIN. Incoming frames arrive in onFrame: nonzero codes go to error, and the
 * rest go to dispatch. dispatch decodes protobuf bodies for room messages and JSON bodies for
 * status, result and queue, then fans each one out to the matching listener list. Outgoing chat,
 * operate, camera, start and end frames all pass through send, so they need an entered room.
 * exitRoom or a channel failure ends the session. The shared state is socket, room, status, player
 * and the countdown deadline.
 */
package com.prinonix.lib.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.prinonix.lib.AppInfo;
import com.prinonix.lib.protocol.danmaku.DanmakuProto;
import com.prinonix.lib.sdk.bean.WwGameResult;
import com.prinonix.lib.sdk.bean.WwQueueInfo;
import com.prinonix.lib.sdk.bean.WwRoom;
import com.prinonix.lib.sdk.bean.WwUser;
import com.prinonix.lib.sdk.bean.danmaku.BaseMessage;
import com.prinonix.lib.sdk.bean.danmaku.WwCameraSwitchMessage;
import com.prinonix.lib.sdk.bean.danmaku.WwChatMessage;
import com.prinonix.lib.sdk.bean.danmaku.WwClawResultMessage;
import com.prinonix.lib.sdk.bean.danmaku.WwRoomDataMessage;
import com.prinonix.lib.sdk.bean.danmaku.WwRoomJoinMessage;
import com.prinonix.lib.sdk.bean.danmaku.WwRoomUpdateMessage;
import com.prinonix.lib.sdk.constants.CamareDirection;
import com.prinonix.lib.sdk.constants.GameState;
import com.prinonix.lib.sdk.constants.GameStatus;
import com.prinonix.lib.sdk.danmaku.DanmakuCallback;
import com.prinonix.lib.sdk.game.CountDownPlayCallback;
import com.prinonix.lib.sdk.game.GameQueueChangeListener;
import com.prinonix.lib.sdk.game.GameResultCallback;
import com.prinonix.lib.sdk.game.GameStatusListener;
import com.prinonix.lib.sdk.game.MessageCallback;
import com.prinonix.lib.sdk.game.WwGameManager;
import com.prinonix.lib.sdk.room.WwRoomManager;
import com.prinonix.lib.sdk.user.UserInfoProvider;
import com.prinonix.lib.socket.GameSocket;
import com.prinonix.lib.util.convert.ModelConverter;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The room entered and its rounds, on the game/chat channel (GameSocket). The room's stage and
 * player come to everyone, this user's status, countdown and result only to the player; each
 * reaches the registered callbacks on the main thread.
 */
public class GameManagerImpl implements WwGameManager, GameSocket.Listener {
    /**
     * The same instance backs CameraController, DanmakuManagerImpl, OperateManagerImpl and
     * AppInfo's manager map.
     */
    private static final GameManagerImpl INSTANCE = new GameManagerImpl();
    private static final Gson GSON = new Gson();

    /**
     * Copy-on-write lists let a callback unregister itself while a fan-out loop is running,
     * because loops iterate over a snapshot.
     */
    private final List<GameStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private final List<GameResultCallback> resultCallbacks = new CopyOnWriteArrayList<>();
    private final List<GameQueueChangeListener> queueListeners = new CopyOnWriteArrayList<>();
    private final List<CountDownPlayCallback> countDownCallbacks = new CopyOnWriteArrayList<>();
    private final List<MessageCallback> messageCallbacks = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Null outside a room and after a channel failure (a frame with cmd 0). send checks it before
     * every frame.
     */
    private GameSocket socket;
    private WwRoom room;
    /**
     * Set only by STATUS frames and reset to Idle by exitRoom; isPlayer is derived from it.
     */
    private GameStatus status = GameStatus.Idle;
    /**
     * The room's current player from the latest ROOM_DATA frame, or null when that frame has no
     * user; isGameOnline tests it.
     */
    private UserInfoProvider.UserInfo player;
    /**
     * Only the latest sendChat callback is kept, so a chat error goes to it even if an earlier
     * message caused the error.
     */
    private DanmakuCallback chatCallback;
    /**
     * An uptimeMillis deadline, so changes to the wall clock do not shift the countdown.
     */
    private long playEnd;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Example with 30000 ms: the first run, about 1 s in, reports roughly 29000, and later
            // runs go down by seconds. A final 500 ms remainder reschedules after 500 ms, and that
            // run sees left <= 0 and stops without a zero tick.
            long left = playEnd - SystemClock.uptimeMillis();
            // A stale post after leaving Playing does nothing and does not reschedule.
            if (status != GameStatus.Playing || left <= 0) {
                return;
            }
            for (CountDownPlayCallback c : countDownCallbacks) {
                c.onPlayTick(left);
            }
            // min shortens the last delay to the time that is left.
            handler.postDelayed(this, Math.min(1000, left));
        }
    };

    public static GameManagerImpl get() {
        return INSTANCE;
    }

    /**
     * Also used by RoomManagerImpl. Adding an item that is already present does nothing, and
     * removing one that is absent does nothing.
     */
    static <T> void regist(List<T> list, T item, boolean regist) {
        if (!regist) {
            list.remove(item);
        } else if (!list.contains(item)) {
            list.add(item);
        }
    }

    @Override
    public void regist(GameStatusListener listener, boolean regist) {
        regist(statusListeners, listener, regist);
    }

    @Override
    public void regist(GameResultCallback callback, boolean regist) {
        regist(resultCallbacks, callback, regist);
    }

    @Override
    public void regist(GameQueueChangeListener listener, boolean regist) {
        regist(queueListeners, listener, regist);
    }

    @Override
    public void regist(CountDownPlayCallback callback, boolean regist) {
        regist(countDownCallbacks, callback, regist);
    }

    void registMessage(MessageCallback callback, boolean regist) {
        regist(messageCallbacks, callback, regist);
    }

    @Override
    public void enterRoom(WwRoom wwRoom) {
        // Leaving first means entering a second room closes the old channel and resets status,
        // player and the countdown.
        exitRoom();
        room = wwRoom;
        // Each room gets a fresh socket, and JOIN is the first frame sent on it.
        socket = new GameSocket(this);
        socket.send(GameSocket.JOIN, DanmakuProto.RoomJoinMsg.newBuilder().setRoomId(wwRoom.getId()).build().toByteArray());
    }

    @Override
    public void exitRoom() {
        if (socket != null) {
            // LEAVE goes out with an empty body before the socket is closed.
            socket.send(GameSocket.LEAVE, new byte[0]);
            socket.close();
            socket = null;
        }
        room = null;
        player = null;
        status = GameStatus.Idle;
        // Stops the countdown so no ticks arrive after leaving.
        handler.removeCallbacks(ticker);
    }

    int getRoomId() {
        // 0 means no room. RoomManagerImpl's viewer timer skips its refresh on 0.
        return room == null ? 0 : room.getId();
    }

    @Override
    public boolean isPlayer() {
        // Waiting and Confirm count as playing alongside Playing, so camera switches are also sent
        // in those states.
        return status == GameStatus.Playing || status == GameStatus.Waiting || status == GameStatus.Confirm;
    }

    @Override
    public boolean isGameOnline() {
        return player != null;
    }

    @Override
    public void requestStartGame() {
        // Outside a room this reaches the status listeners' onErr with -1 instead of sending.
        send(GameSocket.START, new byte[0]);
    }

    @Override
    public void requestEndGame() {
        send(GameSocket.END, new byte[0]);
    }

    @Override
    public UserInfoProvider.UserInfo getPlayerUserInfo() {
        return player;
    }

    void sendChat(String content, List<WwUser> mentions, DanmakuCallback callback) {
        // Stored before send so that a send failure is reported to this callback.
        chatCallback = callback;
        // Null content becomes an empty string because protobuf setters reject null.
        DanmakuProto.ChatMsg.Builder chat = DanmakuProto.ChatMsg.newBuilder().setContent(content == null ? "" : content);
        if (mentions != null) {
            for (WwUser u : mentions) {
                chat.addMentions(DanmakuProto.UserProto.newBuilder().setUid(u.getWUid()).setNickname(u.getNickName()));
            }
        }
        send(GameSocket.CHAT, chat.build().toByteArray());
    }

    void sendOperate(String operate, int action) {
        JsonObject json = new JsonObject();
        json.addProperty("operate", operate);
        json.addProperty("action", action);
        // The body is JSON such as {"operate":<enum name>,"action":0}, using the action numbers
        // that OperateManagerImpl passes.
        send(GameSocket.OPERATE, json.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The player's camera goes to the room. */
    public void sendCamera(CamareDirection direction) {
        // Ignored while not playing. status() sends the current direction again once Playing
        // starts.
        if (isPlayer()) {
            send(GameSocket.CAMERA, DanmakuProto.CameraSwitchMsg.newBuilder().setRoomId(getRoomId())
                    .setDirection(direction.getDiretction()).build().toByteArray());
        }
    }

    private void send(int cmd, byte[] body) {
        // The -1 error is routed by cmd: CHAT goes to the chat callback, and everything else goes
        // to the status listeners.
        if (socket == null) {
            error(cmd, -1, "not in a room");
            return;
        }
        socket.send(cmd, body);
    }

    @Override
    public void onFrame(int cmd, int code, byte[] body) {
        try {
            // A nonzero code with cmd 0 is a channel failure and its body is ignored. Any other
            // failing command's body is read as UTF-8 error text.
            if (code != 0) {
                error(cmd, code, cmd == 0 ? "network error" : new String(body, StandardCharsets.UTF_8));
            } else {
                dispatch(cmd, body);
            }
        } catch (Exception e) {
            // Decode failures, such as bad protobuf or JSON, a missing field or an unknown enum
            // name, are turned into onErr with -1 here instead of propagating into GameSocket.
            error(cmd, -1, String.valueOf(e));
        }
    }

    private void error(int cmd, int code, String msg) {
        if (cmd == 0) {
            // Dropping the socket makes later sends report "not in a room", while room and status
            // remain until exitRoom.
            socket = null;
        }
        if (cmd == GameSocket.CHAT) {
            if (chatCallback != null) {
                chatCallback.onErr(code, msg);
            }
            // Chat errors never reach the status listeners.
            return;
        }
        for (GameStatusListener l : statusListeners) {
            l.onErr(code, msg);
        }
    }

    private void dispatch(int cmd, byte[] body) throws Exception {
        switch (cmd) {
            case GameSocket.JOIN: {
                WwRoomJoinMessage m = new WwRoomJoinMessage();
                m.convert(DanmakuProto.RoomJoinMsg.parseFrom(body));
                message(m);
                // Joins and audience updates both reload page 1 of the viewer list through
                // RoomManagerImpl.
                viewers();
                break;
            }
            case GameSocket.ROOM_UPDATE: {
                WwRoomUpdateMessage m = new WwRoomUpdateMessage();
                m.convert(DanmakuProto.RoomUpdateMsg.parseFrom(body));
                message(m);
                viewers();
                break;
            }
            case GameSocket.CHAT: {
                WwChatMessage m = new WwChatMessage();
                m.convert(DanmakuProto.ChatMsg.parseFrom(body));
                message(m);
                break;
            }
            case GameSocket.CAMERA: {
                WwCameraSwitchMessage m = new WwCameraSwitchMessage();
                m.convert(DanmakuProto.CameraSwitchMsg.parseFrom(body));
                message(m);
                break;
            }
            case GameSocket.ROOM_DATA: {
                DanmakuProto.RoomDataMsg data = DanmakuProto.RoomDataMsg.parseFrom(body);
                // Replaced on every ROOM_DATA frame and cleared when the frame has no user.
                player = data.hasUser() ? ModelConverter.toUser(data.getUser()) : null;
                WwRoomDataMessage m = new WwRoomDataMessage();
                m.convert(data);
                message(m);
                // If the state is unknown this throws after the message has already been
                // delivered, so callbacks may see the message and then an error.
                GameState stage = GameState.valueOf(data.getState());
                for (GameStatusListener l : statusListeners) {
                    l.onStageChange(stage);
                }
                break;
            }
            case GameSocket.CLAW_RESULT: {
                WwClawResultMessage m = new WwClawResultMessage();
                m.convert(DanmakuProto.ClawResultMsg.parseFrom(body));
                // Claw results go to onClawResult, while RESULT frames go to onCatchResult on the
                // same callbacks.
                for (GameResultCallback c : resultCallbacks) {
                    c.onClawResult(m);
                }
                break;
            }
            case GameSocket.STATUS: {
                JsonObject json = GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
                // Expects {"status":<GameStatus name>,"millis":<long>}. A missing field throws a
                // NullPointerException, which onFrame reports as -1.
                status(GameStatus.valueOf(json.get("status").getAsString()), json.get("millis").getAsLong());
                break;
            }
            case GameSocket.RESULT: {
                WwGameResult result = GSON.fromJson(new String(body, StandardCharsets.UTF_8), WwGameResult.class);
                for (GameResultCallback c : resultCallbacks) {
                    c.onCatchResult(result);
                }
                break;
            }
            case GameSocket.QUEUE: {
                WwQueueInfo queue = GSON.fromJson(new String(body, StandardCharsets.UTF_8), WwQueueInfo.class);
                for (GameQueueChangeListener l : queueListeners) {
                    l.onQueueChange(queue);
                }
                break;
            }
            default:
                break;
        }
    }

    /** Playing starts the countdown of the given millis, ticking each second until the drop. */
    private void status(GameStatus newStatus, long millis) {
        status = newStatus;
        // Every new status cancels the countdown, so leaving Playing stops the ticks and a
        // repeated Playing restarts from the new millis.
        handler.removeCallbacks(ticker);
        if (newStatus == GameStatus.Playing) {
            playEnd = SystemClock.uptimeMillis() + millis;
            for (CountDownPlayCallback c : countDownCallbacks) {
                c.onStartTick(millis);
            }
            // onStartTick reports the full duration, and the first onPlayTick follows one second
            // later.
            handler.postDelayed(ticker, 1000);
            // A camera switched while watching was not sent then.
            sendCamera(CameraController.getInstance().getDirection());
        }
        // Listeners are told after the countdown is set up, so isPlayer already reflects the new
        // status.
        for (GameStatusListener l : statusListeners) {
            l.onStatusChange(newStatus);
        }
    }

    private void message(BaseMessage<?, ?> m) {
        for (MessageCallback c : messageCallbacks) {
            c.revMessage(m);
        }
    }

    private void viewers() {
        // Skipped after exitRoom. The cast relies on AppInfo registering RoomManagerImpl for
        // WwRoomManager.
        if (room != null) {
            ((RoomManagerImpl) AppInfo.getManager(WwRoomManager.class)).refreshViewers(room.getId());
        }
    }
}
