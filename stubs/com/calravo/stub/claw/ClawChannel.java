/*
 * The game/chat channel of the claw game server stand-in (see ClawServer): a TCP socket of frames
 * [int length][int cmd][int code][body], as the room SDK's lib.socket.GameSocket writes them.
 * Bodies are DanmakuProto messages for login, join/leave, chat, camera, room data and results, and
 * JSON for the game's own messages (operate, status, result, queue). A request answered with an
 * error comes back under its own cmd with code != 0 and the message as body.
 * Rounds: START charges the price and makes the sender the player (or queues him while the machine
 * is taken), OPERATE steers and drops the claw, the result comes at random after a delay, then the
 * player may START again or END within the confirm time; the queue's head then has its turn.
 */
package com.calravo.stub.claw;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.protobuf.MessageLite;
import com.pince.socket.WWSocket;
import com.prinonix.lib.proto.message.DanmakuProto.LoginRequest;
import com.prinonix.lib.protocol.danmaku.DanmakuProto;
import com.prinonix.lib.util.HexEncoder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import static com.prinonix.lib.socket.GameSocket.CAMERA;
import static com.prinonix.lib.socket.GameSocket.CHAT;
import static com.prinonix.lib.socket.GameSocket.CLAW_RESULT;
import static com.prinonix.lib.socket.GameSocket.END;
import static com.prinonix.lib.socket.GameSocket.JOIN;
import static com.prinonix.lib.socket.GameSocket.LEAVE;
import static com.prinonix.lib.socket.GameSocket.LOGIN;
import static com.prinonix.lib.socket.GameSocket.OPERATE;
import static com.prinonix.lib.socket.GameSocket.QUEUE;
import static com.prinonix.lib.socket.GameSocket.RESULT;
import static com.prinonix.lib.socket.GameSocket.ROOM_DATA;
import static com.prinonix.lib.socket.GameSocket.ROOM_UPDATE;
import static com.prinonix.lib.socket.GameSocket.START;
import static com.prinonix.lib.socket.GameSocket.STATUS;

class ClawChannel {
    static final int IDLE = 2, PLAYING = 3, MOVING = 4, CLAW = 5, WAITING = 6;

    private final ClawServer s;
    private final ServerSocket server;
    private final List<Conn> conns = new CopyOnWriteArrayList<>();

    ClawChannel(ClawServer s, int port) throws IOException {
        this.s = s;
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::accept, "claw-channel");
        t.setDaemon(true);
        t.start();
    }

    void close() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Conn c : conns) c.close();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Conn c = new Conn(server.accept());
                conns.add(c);
                Thread t = new Thread(c::read, "claw-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    final class Conn {
        final Socket socket;
        final DataOutputStream out;
        int uid = -1, roomId;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            out = new DataOutputStream(socket.getOutputStream());
        }

        void read() {
            try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
                while (true) {
                    int len = in.readInt(), cmd = in.readInt();
                    in.readInt();
                    byte[] body = new byte[len - 8];
                    in.readFully(body);
                    synchronized (s) {
                        try {
                            handle(this, cmd, body);
                        } catch (ClawServer.ApiError e) {
                            send(cmd, e.code, e.getMessage().getBytes(StandardCharsets.UTF_8));
                        }
                    }
                }
            } catch (Exception e) {
                synchronized (s) {
                    leave(this);
                }
                conns.remove(this);
                close();
            }
        }

        synchronized void send(int cmd, int code, byte[] body) {
            try {
                out.writeInt(8 + body.length);
                out.writeInt(cmd);
                out.writeInt(code);
                out.write(body);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void send(int cmd, MessageLite m) {
            send(cmd, 0, m.toByteArray());
        }

        void send(int cmd, Object json) {
            send(cmd, 0, JSON.toJSONString(json).getBytes(StandardCharsets.UTF_8));
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void handle(Conn c, int cmd, byte[] body) throws Exception {
        if (cmd == LOGIN) {
            login(c, LoginRequest.parseFrom(body));
            return;
        }
        if (c.uid == -1 && cmd != JOIN && cmd != LEAVE) throw new ClawServer.ApiError(401, "not logged in");
        switch (cmd) {
            case JOIN:
                join(c, DanmakuProto.RoomJoinMsg.parseFrom(body).getRoomId());
                break;
            case LEAVE:
                leave(c);
                break;
            case CHAT: {
                DanmakuProto.ChatMsg in = DanmakuProto.ChatMsg.parseFrom(body);
                if (in.getContent().trim().isEmpty()) throw new ClawServer.ApiError(20, "empty message");
                broadcast(c.roomId, CHAT, in.toBuilder().setRoomId(c.roomId).setType(0).setFromUser(proto(c.uid)).build());
                break;
            }
            case CAMERA:
                broadcast(c.roomId, CAMERA, DanmakuProto.CameraSwitchMsg.parseFrom(body).toBuilder().setRoomId(c.roomId).build());
                break;
            case START:
                start(c, s.room(c.roomId));
                break;
            case END: {
                JSONObject r = s.room(c.roomId);
                if (r.getIntValue("player") == c.uid && "confirm".equals(r.getString("phase"))) end(r);
                break;
            }
            case OPERATE:
                operate(c, s.room(c.roomId), JSON.parseObject(new String(body, StandardCharsets.UTF_8)));
                break;
            default:
                throw new ClawServer.ApiError(400, "unknown cmd " + cmd);
        }
    }

    /** A session from user/login, signed with its secret; uid -1 is a guest who may only watch. */
    private void login(Conn c, LoginRequest req) throws ClawServer.ApiError {
        if (req.getUid() != -1) {
            JSONObject u = s.user(req.getUid());
            String vk = HexEncoder.encode(WWSocket.c(u.getString("secret"),
                    (req.getUid() + "" + req.getTime() + req.getAppKey()).getBytes(StandardCharsets.UTF_8)));
            if (!req.getSessionId().equals(u.getString("sessionId")) || !vk.equals(req.getVk())) {
                throw new ClawServer.ApiError(402, "login signature invalid");
            }
        }
        c.uid = req.getUid();
        c.send(LOGIN, 0, new byte[0]);
    }

    private void join(Conn c, int roomId) throws ClawServer.ApiError {
        JSONObject r = s.room(roomId);
        leave(c);
        c.roomId = roomId;
        if (c.uid > 0 && !r.getJSONArray("viewers").contains(c.uid)) r.getJSONArray("viewers").add(c.uid);
        DanmakuProto.LiveDataMsg live = DanmakuProto.LiveDataMsg.newBuilder().setOnline(online(roomId)).build();
        c.send(JOIN, DanmakuProto.RoomJoinMsg.newBuilder().setCode(0).setRoomId(roomId).setExtData(
                DanmakuProto.RoomJoinRespExtMsg.newBuilder().setLiveData(live).build().toByteString()).build());
        c.send(ROOM_DATA, roomData(r));
        c.send(QUEUE, s.queueJson(r));
        broadcast(roomId, ROOM_UPDATE, DanmakuProto.RoomUpdateMsg.newBuilder().setRoomId(roomId).setLiveData(live).build());
    }

    /** Leaving ends one's round (dropping the claw first) and one's place in the queue. */
    private void leave(Conn c) {
        if (c.roomId == 0) return;
        JSONObject r = s.find("rooms", "id", c.roomId);
        int roomId = c.roomId;
        c.roomId = 0;
        boolean still = false;
        for (Conn o : conns) still |= o != c && o.roomId == roomId && o.uid == c.uid;
        if (!still && c.uid > 0) {
            r.getJSONArray("viewers").remove((Object) c.uid);
            if (r.getIntValue("player") == c.uid) {
                r.put("leaving", true);
                if ("playing".equals(r.getString("phase"))) drop(r);
                else if ("confirm".equals(r.getString("phase"))) end(r);
            }
            JSONArray q = r.getJSONArray("queue");
            if (q.indexOf(c.uid) == 0 && r.getLongValue("turnEnd") > 0) nextTurn(r, true);
            else if (q.remove((Object) c.uid)) broadcast(roomId, QUEUE, s.queueJson(r));
        }
        broadcast(roomId, ROOM_UPDATE, DanmakuProto.RoomUpdateMsg.newBuilder().setRoomId(roomId)
                .setLiveData(DanmakuProto.LiveDataMsg.newBuilder().setOnline(online(roomId))).build());
    }

    private void start(Conn c, JSONObject r) throws ClawServer.ApiError {
        int player = r.getIntValue("player");
        boolean again = player == c.uid && "confirm".equals(r.getString("phase"));
        if (!again) {
            if (r.getIntValue("state") < IDLE) throw new ClawServer.ApiError(105, "machine not available");
            JSONArray q = r.getJSONArray("queue");
            boolean myTurn = r.getLongValue("turnEnd") > 0 && q.indexOf(c.uid) == 0;
            if (player != 0 || (r.getLongValue("turnEnd") > 0 && !myTurn)) {
                if (player == c.uid || q.contains(c.uid)) throw new ClawServer.ApiError(106, "already queued");
                q.add(c.uid);
                broadcast(r.getIntValue("id"), QUEUE, s.queueJson(r));
                return;
            }
            if (myTurn) q.remove(0);
        }
        JSONObject u = s.user(c.uid);
        int price = s.wawa(r.getIntValue("wawa")).getIntValue("coin");
        if (u.getIntValue("coin") < price) {
            if (again) end(r);
            throw new ClawServer.ApiError(ClawServer.NO_COINS, "娃娃币不足");
        }
        ClawServer.coin(u, -price, 1, "游戏");
        long play = s.db.getLongValue("playSeconds") * 1000;
        r.put("player", c.uid);
        r.put("phase", "playing");
        r.put("turnEnd", 0L);
        r.put("started", System.currentTimeMillis());
        int round = r.getIntValue("round") + 1;
        r.put("round", round);
        state(r, PLAYING);
        toPlayer(r, STATUS, Map.of("status", "Playing", "millis", play));
        broadcast(r.getIntValue("id"), QUEUE, s.queueJson(r));
        s.timer.schedule(() -> {
            synchronized (s) {
                if (r.getIntValue("round") == round && "playing".equals(r.getString("phase"))) drop(r);
            }
        }, play, TimeUnit.MILLISECONDS);
    }

    /** action: 0 press, 1 release, 2 click; operate "Claw" drops the claw. */
    private void operate(Conn c, JSONObject r, JSONObject op) throws ClawServer.ApiError {
        if (r.getIntValue("player") != c.uid || !"playing".equals(r.getString("phase"))) {
            throw new ClawServer.ApiError(104, "no permission");
        }
        if ("Claw".equals(op.getString("operate"))) {
            drop(r);
        } else {
            int action = op.getIntValue("action");
            state(r, action == 0 ? MOVING : PLAYING);
            r.put("moves", r.getIntValue("moves") + (action == 1 ? 0 : 1));
        }
    }

    private void drop(JSONObject r) {
        r.put("phase", "claw");
        state(r, CLAW);
        toPlayer(r, STATUS, Map.of("status", "Waiting", "millis", 0));
        int round = r.getIntValue("round");
        s.timer.schedule(() -> {
            synchronized (s) {
                if (r.getIntValue("round") == round) result(r);
            }
        }, s.db.getLongValue("resultMillis"), TimeUnit.MILLISECONDS);
    }

    private void result(JSONObject r) {
        int uid = r.getIntValue("player"), roomId = r.getIntValue("id"), wid = r.getIntValue("wawa");
        boolean caught = s.random.nextInt(100) < s.db.getIntValue("catchPercent");
        JSONObject u = s.users.get(uid);
        JSONObject w = s.find("wawas", "id", wid);
        String orderId = String.valueOf(s.nextId++);
        JSONObject game = ClawServer.obj(Map.of("orderId", orderId, "uid", uid, "roomId", roomId, "wid", wid,
                "coin", w.getIntValue("coin"), "status", caught ? 2 : 1, "dateline", ClawServer.now(),
                "video", "rtmp://127.0.0.1/replay/" + orderId));
        s.db.getJSONArray("games").add(game);
        if (caught) {
            s.db.getJSONArray("dolls").add(ClawServer.obj(Map.of("id", s.nextId++,
                    "uid", uid, "wid", wid, "state", 1, "caught", System.currentTimeMillis())));
            u.put("spoils", u.getIntValue("spoils") + 1);
        }
        int award = caught ? 10 : 1;
        state(r, WAITING);
        toPlayer(r, RESULT, Map.of("state", caught ? 2 : 1, "award", award, "orderId", orderId,
                "playTimes", (int) ((System.currentTimeMillis() - r.getLongValue("started")) / 1000)));
        broadcast(roomId, CLAW_RESULT, DanmakuProto.ClawResultMsg.newBuilder().setRoomId(roomId)
                .setStatus(caught ? 2 : 1).setUser(proto(uid)).build());
        if (r.getBooleanValue("leaving")) {
            end(r);
            return;
        }
        r.put("phase", "confirm");
        toPlayer(r, STATUS, Map.of("status", "Confirm", "millis", s.db.getLongValue("turnSeconds") * 1000));
        int round = r.getIntValue("round");
        s.timer.schedule(() -> {
            synchronized (s) {
                if (r.getIntValue("round") == round && "confirm".equals(r.getString("phase"))) end(r);
            }
        }, s.db.getLongValue("turnSeconds"), TimeUnit.SECONDS);
    }

    private void end(JSONObject r) {
        toPlayer(r, STATUS, Map.of("status", "Over", "millis", 0));
        r.put("player", 0);
        r.put("phase", null);
        r.put("leaving", false);
        r.put("round", r.getIntValue("round") + 1);
        state(r, IDLE);
        nextTurn(r, false);
    }

    /** Gives the queue's head its turn (dropping the current one's if skip), or frees the machine. */
    private void nextTurn(JSONObject r, boolean skip) {
        JSONArray q = r.getJSONArray("queue");
        if (skip && !q.isEmpty()) q.remove(0);
        r.put("turnEnd", q.isEmpty() ? 0L : System.currentTimeMillis() + s.db.getLongValue("turnSeconds") * 1000);
        broadcast(r.getIntValue("id"), QUEUE, s.queueJson(r));
        if (q.isEmpty()) return;
        Object head = q.get(0);
        long end = r.getLongValue("turnEnd");
        s.timer.schedule(() -> {
            synchronized (s) {
                if (r.getLongValue("turnEnd") == end && q.indexOf(head) == 0) nextTurn(r, true);
            }
        }, end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    private void state(JSONObject r, int state) {
        if (r.getIntValue("state") == state) return;
        r.put("state", state);
        broadcast(r.getIntValue("id"), ROOM_DATA, roomData(r));
    }

    private DanmakuProto.RoomDataMsg roomData(JSONObject r) {
        DanmakuProto.RoomDataMsg.Builder b = DanmakuProto.RoomDataMsg.newBuilder()
                .setRoomId(r.getIntValue("id")).setState(r.getIntValue("state"));
        if (r.getIntValue("player") != 0) b.setUser(proto(r.getIntValue("player")));
        return b.build();
    }

    private DanmakuProto.UserProto proto(int uid) {
        JSONObject u = s.users.get(uid);
        DanmakuProto.UserProto.Builder b = DanmakuProto.UserProto.newBuilder().setUid(uid);
        if (u != null) {
            b.setNickname(u.getString("nickname")).setLevel(u.getIntValue("level")).setExp(u.getIntValue("exp"));
            if (u.getString("portrait") != null) b.setPortrait(u.getString("portrait"));
        }
        return b.build();
    }

    private int online(int roomId) {
        int n = 0;
        for (Conn c : conns) if (c.roomId == roomId) n++;
        return n;
    }

    private void toPlayer(JSONObject r, int cmd, Object json) {
        for (Conn c : conns) {
            if (c.roomId == r.getIntValue("id") && c.uid == r.getIntValue("player")) c.send(cmd, json);
        }
    }

    private void broadcast(int roomId, int cmd, Object msg) {
        for (Conn c : conns) {
            if (c.roomId != roomId) continue;
            if (msg instanceof MessageLite) c.send(cmd, (MessageLite) msg);
            else c.send(cmd, msg);
        }
    }
}
