/*
 * Stand-in for the claw machine game server, which can't be had: the room SDK's HTTP API (form POST
 * to /wawa/<path>, answered {"code","msg","data"}), the host's token exchange (POST
 * /client/afanda/get_access_token) and the game/chat channel (a TCP socket one port above the HTTP
 * one, see ClawChannel). Answers are computed from the requests and from the state it holds, loaded
 * from claw-data.json beside this file: users and coins, rooms with their queue and rounds, dolls,
 * addresses, ship orders, games and complaints. Rounds run on real timers; a catch is at random.
 * start(port) serves alone; mount(server) shares another stand-in's HTTP server (one base URL).
 */
package com.calravo.stub.claw;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.calravo.stub.shop.ShopServer;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public class ClawServer {

    interface Handler {
        Object handle(Map<String, String> p, JSONObject user) throws ApiError;
    }

    static final class ApiError extends Exception {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final int TOKEN_INVALID = 20517, NO_COINS = 1102;

    /** The state; a test may change the settings in it (e.g. catchPercent). */
    public final JSONObject db;
    final Random random = new Random();
    final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private final Map<String, Handler> open = new HashMap<>(), authed = new HashMap<>();
    /** Access token to the host session token it was traded for, and to its user once logged in. */
    final Map<String, String> tokenHost = new HashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<Integer, JSONObject> users = new LinkedHashMap<>();
    int nextId = 1000;
    private HttpServer http;
    private final List<HttpContext> contexts = new ArrayList<>();
    private ClawChannel channel;

    public ClawServer() {
        db = ShopServer.load(ClawServer.class, "claw-data.json");
        for (String k : new String[]{"dolls", "addresses", "orders", "exchanges", "games", "complaints", "reports"}) {
            db.put(k, new JSONArray());
        }
        for (Object o : db.getJSONArray("rooms")) {
            JSONObject r = (JSONObject) o;
            r.put("queue", new JSONArray());
            r.put("viewers", new JSONArray());
        }
        register();
    }

    private void register() {
        open.put("client/afanda/get_access_token", this::accessToken);
        open.put("user/login", this::login);
        authed.put("user/info", (p, u) -> userJson(p.containsKey("uid") ? user(num(p, "uid")) : u));
        authed.put("user/rich", (p, u) -> Map.of("coin", u.getIntValue("coin")));
        authed.put("user/logout", (p, u) -> logout(p));
        open.put("room/list", this::roomList);
        authed.put("room/info", (p, u) -> roomJson(room(num(p, "roomId"))));
        authed.put("room/categories", (p, u) -> db.getJSONArray("categories"));
        authed.put("room/quick_start", this::quickStart);
        authed.put("room/queue", (p, u) -> queueJson(room(num(p, "roomId"))));
        authed.put("room/viewers", this::viewers);
        authed.put("room/catch_history", this::catchHistory);
        authed.put("room/replay", (p, u) -> {
            JSONObject g = find("games", "orderId", p.get("orderId"));
            if (g == null || g.getIntValue("roomId") != num(p, "roomId")) throw new ApiError(14, "no such game");
            return g.getString("video");
        });
        authed.put("user/wardrobe", this::wardrobe);
        authed.put("coin/records", (p, u) -> page(u.getJSONArray("coinLog"), num(p, "page"), num(p, "limit")));
        authed.put("user/report", (p, u) -> {
            user(num(p, "uid"));
            db.getJSONArray("reports").add(Map.of("from", u.getIntValue("uid"), "uid", num(p, "uid"), "type", num(p, "type")));
            return Map.of();
        });
        authed.put("room/server_time", (p, u) -> String.valueOf(System.currentTimeMillis() / 1000));
        authed.put("wawa/detail", (p, u) -> wawa(num(p, "wid")));
        authed.put("user/wawa_list", this::wawaList);
        authed.put("user/exchange", this::exchange);
        authed.put("address/list", (p, u) -> addresses(u));
        authed.put("address/default", (p, u) -> addresses(u).stream()
                .filter(a -> ((JSONObject) a).getIntValue("isDefault") == 1).findFirst().orElse(null));
        authed.put("address/add", (p, u) -> saveAddress(p, u, null));
        authed.put("address/update", (p, u) -> saveAddress(p, u, address(u, num(p, "id"))));
        authed.put("address/delete", (p, u) -> db.getJSONArray("addresses").remove(address(u, num(p, "id"))) ? Map.of() : null);
        authed.put("address/set_default", this::setDefault);
        authed.put("order/create", this::createOrder);
        authed.put("order/confirm", this::confirmReceived);
        authed.put("express/info", this::expressInfo);
        authed.put("game/history", this::gameHistory);
        authed.put("complain/reasons", (p, u) -> db.getJSONArray("complainReasons"));
        authed.put("complain/submit", this::complain);
        authed.put("complain/result", (p, u) -> {
            JSONObject c = find("complaints", "orderId", p.get("orderId"));
            return Map.of("state", c == null ? -1001 : complaintState(c));
        });
    }

    // ---- users and tokens

    /** Trades the host's session token for an SDK access token bound to that host session. */
    Object accessToken(Map<String, String> p, JSONObject none) throws ApiError {
        String tk = p.get("tk");
        if (tk == null || tk.isEmpty()) throw new ApiError(1, "tk missing");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokenHost.put(token, tk);
        return Map.of("access_token", token);
    }

    /** Logs in the holder of an access token as the host account's user, made on first sight. */
    Object login(Map<String, String> p, JSONObject none) throws ApiError {
        String token = p.get("token");
        if (token == null || !tokenHost.containsKey(token)) throw new ApiError(TOKEN_INVALID, "access token invalid");
        String account = p.get("account");
        if (account == null || account.isEmpty()) account = tokenHost.get(token);
        JSONObject u = null;
        for (JSONObject x : users.values()) {
            if (account.equals(x.getString("account"))) u = x;
        }
        if (u == null) {
            u = new JSONObject();
            u.put("uid", nextId++);
            u.put("account", account);
            u.put("coin", db.getIntValue("startCoins"));
            u.put("level", 1);
            u.put("coinLog", new JSONArray());
            users.put(u.getIntValue("uid"), u);
        }
        if (p.get("nickname") != null) u.put("nickname", p.get("nickname"));
        if (p.get("portrait") != null) u.put("portrait", p.get("portrait"));
        if (u.getString("nickname") == null) u.put("nickname", "玩家" + u.getIntValue("uid"));
        tokens.put(token, u.getIntValue("uid"));
        u.put("sessionId", UUID.randomUUID().toString());
        u.put("secret", Long.toHexString(random.nextLong()));
        JSONObject r = userJson(u);
        r.put("sessionId", u.getString("sessionId"));
        r.put("secret", u.getString("secret"));
        return r;
    }

    Object logout(Map<String, String> p) {
        tokens.remove(p.get("token"));
        tokenHost.remove(p.get("token"));
        return Map.of();
    }

    JSONObject user(int uid) throws ApiError {
        JSONObject u = users.get(uid);
        if (u == null) throw new ApiError(2, "no such user");
        return u;
    }

    static JSONObject userJson(JSONObject u) {
        JSONObject r = new JSONObject(new LinkedHashMap<>());
        for (String k : new String[]{"uid", "nickname", "portrait", "level", "exp", "gender", "spoils"}) {
            r.put(k, u.get(k));
        }
        return r;
    }

    // ---- rooms

    JSONObject room(int id) throws ApiError {
        JSONObject r = find("rooms", "id", id);
        if (r == null) throw new ApiError(3, "no such room");
        return r;
    }

    JSONObject wawa(int id) throws ApiError {
        JSONObject w = find("wawas", "id", id);
        if (w == null) throw new ApiError(4, "no such doll");
        return w;
    }

    JSONObject roomJson(JSONObject r) throws ApiError {
        JSONObject j = new JSONObject(new LinkedHashMap<>());
        int id = r.getIntValue("id");
        j.put("id", id);
        j.put("state", r.getIntValue("state"));
        j.put("wawa", wawa(r.getIntValue("wawa")));
        j.put("streamMaster", "rtmp://127.0.0.1/live/" + id + "-front");
        j.put("streamSlave", "rtmp://127.0.0.1/live/" + id + "-right");
        return j;
    }

    Object roomList(Map<String, String> p, JSONObject u) throws ApiError {
        int cat = num(p, "categoryId");
        List<String> ids = list(p.get("ids"));
        List<Object> all = new ArrayList<>();
        for (Object o : db.getJSONArray("rooms")) {
            JSONObject r = (JSONObject) o;
            if (p.containsKey("ids") ? ids.contains(r.getString("id")) : cat == 0 || r.getIntValue("category") == cat) {
                all.add(roomJson(r));
            }
        }
        return p.containsKey("ids") ? all : page(all, num(p, "page"), num(p, "pageSize"));
    }

    /** An idle room, else the one with the shortest queue. */
    Object quickStart(Map<String, String> p, JSONObject u) throws ApiError {
        JSONObject best = null;
        for (Object o : db.getJSONArray("rooms")) {
            JSONObject r = (JSONObject) o;
            if (r.getIntValue("state") < 2) continue;
            if (best == null || rank(r) < rank(best)) best = r;
        }
        if (best == null) throw new ApiError(5, "no room available");
        return roomJson(best);
    }

    private static int rank(JSONObject r) {
        return r.getIntValue("state") == 2 ? -1 : r.getJSONArray("queue").size();
    }

    /** The list holds the player (or the waiter whose turn it is) first, then those waiting. */
    JSONObject queueJson(JSONObject r) {
        JSONArray q = r.getJSONArray("queue");
        JSONObject j = new JSONObject(new LinkedHashMap<>());
        boolean turn = r.getLongValue("turnEnd") > 0 && !q.isEmpty();
        j.put("status", r.getIntValue("player") != 0 || !q.isEmpty());
        JSONArray list = (JSONArray) q.clone();
        if (r.getIntValue("player") != 0) list.add(0, r.getIntValue("player"));
        j.put("list", list);
        j.put("canPlayUser", turn ? q.getIntValue(0) : 0);
        j.put("countdown", (int) Math.max(0, (r.getLongValue("turnEnd") - System.currentTimeMillis() + 999) / 1000));
        return j;
    }

    Object viewers(Map<String, String> p, JSONObject u) throws ApiError {
        JSONArray v = room(num(p, "roomId")).getJSONArray("viewers");
        List<Object> list = new ArrayList<>();
        for (Object uid : page(v, num(p, "page"), 20)) list.add(userJson(user((Integer) uid)));
        return Map.of("total", v.size(), "list", list);
    }

    Object catchHistory(Map<String, String> p, JSONObject u) throws ApiError {
        int roomId = num(p, "roomId"), count = num(p, "count");
        List<Object> list = new ArrayList<>();
        JSONArray games = db.getJSONArray("games");
        for (int i = games.size() - 1; i >= 0 && list.size() < count; i--) {
            JSONObject g = games.getJSONObject(i);
            if (g.getIntValue("roomId") != roomId || g.getIntValue("status") != 2) continue;
            list.add(Map.of("user", userJson(user(g.getIntValue("uid"))), "dateline", g.getString("dateline"),
                    "video", Map.of("machineStream", g.getString("video"))));
        }
        return list;
    }

    // ---- dolls, exchange, orders

    Object wawaList(Map<String, String> p, JSONObject u) throws ApiError {
        int type = num(p, "type"), uid = u.getIntValue("uid");
        List<Object> deposit = new ArrayList<>(), express = new ArrayList<>(), exchange = new ArrayList<>();
        for (Object o : db.getJSONArray("dolls")) {
            JSONObject d = (JSONObject) o;
            if (d.getIntValue("uid") != uid || d.getIntValue("state") != 1) continue;
            JSONObject w = wawa(d.getIntValue("wid"));
            long left = d.getLongValue("caught") + db.getLongValue("depositDays") * 86400000L - System.currentTimeMillis();
            deposit.add(Map.of("id", d.getIntValue("id"), "wid", w.getIntValue("id"), "name", w.getString("name"),
                    "pic", w.getString("pic"), "coin", w.getIntValue("recoverCoin"), "expTime", (int) Math.max(0, left / 86400000L)));
        }
        for (Object o : db.getJSONArray("orders")) {
            JSONObject order = (JSONObject) o;
            if (order.getIntValue("uid") != uid) continue;
            int status = orderStatus(order);
            JSONObject e = ClawServer.obj(Map.of("orderId", order.getString("orderId"), "dateline", order.getString("dateline"),
                    "status", status, "records", records(order.getJSONArray("dolls"))));
            if (status != 0) e.put("expressNo", order.getString("expressNo"));
            express.add(e);
        }
        for (Object o : db.getJSONArray("exchanges")) {
            JSONObject x = (JSONObject) o;
            if (x.getIntValue("uid") == uid) {
                exchange.add(Map.of("dateline", x.getString("dateline"), "records", records(x.getJSONArray("dolls"))));
            }
        }
        JSONObject r = new JSONObject();
        if ((type & 1) != 0 || type == 8) r.put("depositList", deposit);
        if ((type & 2) != 0 || type == 8) r.put("expressList", express);
        if ((type & 4) != 0 || type == 8) r.put("exchangeList", exchange);
        r.put("depositCount", deposit.size());
        r.put("expressCount", express.size());
        r.put("exchangeCount", exchange.size());
        return r;
    }

    /** The dolls one has caught, one row per kind with its count. */
    Object wardrobe(Map<String, String> p, JSONObject u) throws ApiError {
        Map<Integer, JSONObject> rows = new LinkedHashMap<>();
        for (Object o : db.getJSONArray("dolls")) {
            JSONObject d = (JSONObject) o;
            if (d.getIntValue("uid") != u.getIntValue("uid")) continue;
            JSONObject w = wawa(d.getIntValue("wid"));
            JSONObject row = rows.computeIfAbsent(w.getIntValue("id"), k -> ClawServer.obj(Map.of("wawa", w, "num", 0)));
            row.put("num", row.getIntValue("num") + 1);
        }
        return Map.of("total", rows.size(), "list", page(new ArrayList<>(rows.values()), num(p, "page"), num(p, "limit")));
    }

    /** One row per doll kind with its count. */
    List<Object> records(JSONArray dollIds) throws ApiError {
        Map<Integer, JSONObject> rows = new LinkedHashMap<>();
        for (Object id : dollIds) {
            JSONObject w = wawa(find("dolls", "id", id).getIntValue("wid"));
            JSONObject row = rows.computeIfAbsent(w.getIntValue("id"), k -> ClawServer.obj(Map.of("wid", k,
                    "name", w.getString("name"), "pic", w.getString("pic"), "coin", w.getIntValue("recoverCoin"), "num", 0)));
            row.put("num", row.getIntValue("num") + 1);
        }
        return new ArrayList<>(rows.values());
    }

    /** 0 waiting to ship, 1 shipped, 2 received. */
    int orderStatus(JSONObject order) {
        if (order.getBooleanValue("received")) return 2;
        return System.currentTimeMillis() - order.getLongValue("created") >= db.getLongValue("shipSeconds") * 1000 ? 1 : 0;
    }

    /** The doll of id in the user's deposit, else the request is refused. */
    JSONObject deposited(JSONObject u, String id) throws ApiError {
        JSONObject d = find("dolls", "id", Integer.parseInt(id));
        if (d == null || d.getIntValue("uid") != u.getIntValue("uid") || d.getIntValue("state") != 1) {
            throw new ApiError(6, "doll not in deposit");
        }
        return d;
    }

    /** Deposit dolls, or whole unshipped orders, traded for their coin value. */
    Object exchange(Map<String, String> p, JSONObject u) throws ApiError {
        List<JSONObject> dolls = new ArrayList<>();
        for (String id : list(p.get("wawaIds"))) dolls.add(deposited(u, id));
        for (String id : list(p.get("orderIds"))) {
            JSONObject order = find("orders", "orderId", id);
            if (order == null || order.getIntValue("uid") != u.getIntValue("uid") || orderStatus(order) != 0) {
                throw new ApiError(7, "order already shipped");
            }
            db.getJSONArray("orders").remove(order);
            for (Object d : order.getJSONArray("dolls")) dolls.add(find("dolls", "id", d));
        }
        if (dolls.isEmpty()) throw new ApiError(8, "nothing to exchange");
        JSONArray ids = new JSONArray();
        int coins = 0;
        for (JSONObject d : dolls) {
            d.put("state", 4);
            ids.add(d.getIntValue("id"));
            coins += wawa(d.getIntValue("wid")).getIntValue("recoverCoin");
        }
        coin(u, coins, 2, "兑换娃娃");
        db.getJSONArray("exchanges").add(ClawServer.obj(Map.of("uid", u.getIntValue("uid"), "dateline", now(), "dolls", ids)));
        return Map.of();
    }

    Object createOrder(Map<String, String> p, JSONObject u) throws ApiError {
        JSONArray ids = new JSONArray();
        for (String id : list(p.get("prizeIds"))) ids.add(deposited(u, id).getIntValue("id"));
        if (ids.isEmpty()) throw new ApiError(8, "no doll chosen");
        requireAddress(p);
        for (Object id : ids) find("dolls", "id", id).put("state", 2);
        String orderId = String.valueOf(nextId++);
        JSONObject order = new JSONObject();
        order.put("orderId", orderId);
        order.put("uid", u.getIntValue("uid"));
        order.put("dolls", ids);
        order.put("dateline", now());
        order.put("created", System.currentTimeMillis());
        order.put("expressNo", "SF" + (1000000000L + random.nextInt(999999999)));
        order.put("address", p.get("province") + p.get("city") + p.get("district") + p.get("address"));
        db.getJSONArray("orders").add(order);
        return Map.of("orderId", orderId);
    }

    Object confirmReceived(Map<String, String> p, JSONObject u) throws ApiError {
        JSONObject order = find("orders", "orderId", p.get("orderId"));
        if (order == null || order.getIntValue("uid") != u.getIntValue("uid")) throw new ApiError(10, "no such order");
        if (orderStatus(order) != 1) throw new ApiError(11, "order not shipped");
        order.put("received", true);
        for (Object d : order.getJSONArray("dolls")) find("dolls", "id", d).put("state", 3);
        return Map.of();
    }

    /** The tracking of a shipped order, advancing with the time since it shipped. */
    Object expressInfo(Map<String, String> p, JSONObject u) throws ApiError {
        JSONObject order = find("orders", "expressNo", p.get("expressNo"));
        if (order == null || order.getIntValue("uid") != u.getIntValue("uid") || orderStatus(order) == 0) {
            throw new ApiError(12, "no such express");
        }
        long shipped = order.getLongValue("created") + db.getLongValue("shipSeconds") * 1000;
        String[] steps = {"已下单，等待揽件", "快件已揽收", "快件运输中", "快件派送中，收货地址：" + order.getString("address"), "快件已签收"};
        int status = orderStatus(order) == 2 ? 4 : (int) Math.min(3, 1 + (System.currentTimeMillis() - shipped) / 3600000L);
        List<Object> items = new ArrayList<>();
        for (int i = status; i >= 0; i--) items.add(Map.of("time", order.getString("dateline"), "status", steps[i]));
        List<Object> rec = records(order.getJSONArray("dolls"));
        return Map.of("company", db.getString("expressCompany"), "number", order.getString("expressNo"),
                "deliverystatus", status, "tel", db.getString("expressTel"), "wawaNum", order.getJSONArray("dolls").size(),
                "wawa", wawa(((JSONObject) rec.get(0)).getIntValue("wid")), "list", items);
    }

    // ---- addresses

    List<Object> addresses(JSONObject u) {
        List<Object> r = new ArrayList<>();
        for (Object o : db.getJSONArray("addresses")) {
            if (((JSONObject) o).getIntValue("uid") == u.getIntValue("uid")) r.add(o);
        }
        return r;
    }

    JSONObject address(JSONObject u, int id) throws ApiError {
        JSONObject a = find("addresses", "id", id);
        if (a == null || a.getIntValue("uid") != u.getIntValue("uid")) throw new ApiError(13, "no such address");
        return a;
    }

    /** Name, phone and address are given, else the request is refused. */
    static void requireAddress(Map<String, String> p) throws ApiError {
        for (String k : new String[]{"name", "phone", "address"}) {
            if (p.get(k) == null || p.get(k).isEmpty()) throw new ApiError(9, "address incomplete");
        }
    }

    Object saveAddress(Map<String, String> p, JSONObject u, JSONObject a) throws ApiError {
        requireAddress(p);
        if (a == null) {
            a = new JSONObject(new LinkedHashMap<>());
            a.put("id", nextId++);
            a.put("uid", u.getIntValue("uid"));
            a.put("isDefault", addresses(u).isEmpty() ? 1 : 0);
            db.getJSONArray("addresses").add(a);
        }
        for (String k : new String[]{"name", "phone", "province", "city", "district", "address"}) a.put(k, p.get(k));
        if (num(p, "isDefault") == 1) setDefault(Map.of("id", a.getString("id")), u);
        return a;
    }

    Object setDefault(Map<String, String> p, JSONObject u) throws ApiError {
        JSONObject a = address(u, num(p, "id"));
        for (Object o : addresses(u)) ((JSONObject) o).put("isDefault", o == a ? 1 : 0);
        return Map.of();
    }

    // ---- games and complaints

    Object gameHistory(Map<String, String> p, JSONObject u) throws ApiError {
        List<Object> list = new ArrayList<>();
        JSONArray games = db.getJSONArray("games");
        for (int i = games.size() - 1; i >= 0 && list.size() < num(p, "limit"); i--) {
            JSONObject g = games.getJSONObject(i);
            if (g.getIntValue("uid") != u.getIntValue("uid")) continue;
            list.add(Map.of("orderId", g.getString("orderId"), "wawa", wawa(g.getIntValue("wid")), "dateline",
                    g.getString("dateline"), "coin", g.getIntValue("coin"), "status", g.getIntValue("status"),
                    "video", Map.of("machineStream", g.getString("video"))));
        }
        return list;
    }

    Object complain(Map<String, String> p, JSONObject u) throws ApiError {
        JSONObject g = find("games", "orderId", p.get("orderId"));
        if (g == null || g.getIntValue("uid") != u.getIntValue("uid")) throw new ApiError(14, "no such game");
        if (find("complaints", "orderId", p.get("orderId")) != null) throw new ApiError(1, "已申诉");
        JSONObject c = ClawServer.obj(Map.of("orderId", p.get("orderId"), "reasonId", num(p, "reasonId"),
                "message", String.valueOf(p.get("message")), "created", System.currentTimeMillis()));
        db.getJSONArray("complaints").add(c);
        return Map.of();
    }

    /** 1 under review for a minute, then -1 refused for a caught round, else 3 refunded (coins back once). */
    int complaintState(JSONObject c) {
        if (System.currentTimeMillis() - c.getLongValue("created") < 60000) return 1;
        JSONObject g = find("games", "orderId", c.getString("orderId"));
        if (g.getIntValue("status") == 2) return -1;
        if (!c.getBooleanValue("refunded")) {
            c.put("refunded", true);
            coin(users.get(g.getIntValue("uid")), g.getIntValue("coin"), 3, "申诉退款");
        }
        return 3;
    }

    // ---- helpers

    JSONObject find(String list, String key, Object value) {
        for (Object o : db.getJSONArray(list)) {
            JSONObject j = (JSONObject) o;
            if (value != null && String.valueOf(value).equals(j.getString(key))) return j;
        }
        return null;
    }

    static int num(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null || v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    /** A JSON object of the pairs that can change later. */
    static JSONObject obj(Map<String, ?> pairs) {
        return new JSONObject(new LinkedHashMap<>(pairs));
    }

    /** Page (from 1) of size items. */
    static List<Object> page(List<Object> all, int page, int size) {
        int from = Math.min(all.size(), (Math.max(1, page) - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** Changes the user's coins and logs it: action 1 play, 2 exchange, 3 refund. */
    static void coin(JSONObject u, int delta, int action, String channel) {
        u.put("coin", u.getIntValue("coin") + delta);
        u.getJSONArray("coinLog").add(0, Map.of("action", action, "channel", channel, "dateline", now(), "val", delta));
    }

    static List<String> list(String csv) {
        List<String> r = new ArrayList<>();
        if (csv != null) for (String s : csv.split(",")) if (!s.trim().isEmpty()) r.add(s.trim());
        return r;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    JSONObject userByToken(String token) {
        Integer uid = token == null ? null : tokens.get(token);
        return uid == null ? null : users.get(uid);
    }

    // ---- HTTP and channel

    /** Starts the HTTP API on port (0: any) and the channel on the next port up; returns the HTTP port. */
    public synchronized int start(int port) throws IOException {
        for (int tries = 1; ; tries++) {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            try {
                mount(http);
                break;
            } catch (BindException e) {
                // The port above the one given is taken: with any port (0), take another.
                http.stop(0);
                if (port != 0 || tries == 10) throw e;
            }
        }
        http.createContext(ShopServer.IMAGES, ShopServer::picture);
        http.start();
        return http.getAddress().getPort();
    }

    /**
     * Answers the claw paths on a bound HTTP server and opens the channel one port above it; the
     * dolls' pictures are then addresses on that server (the shop stand-in's, or start's own).
     */
    public synchronized void mount(HttpServer server) throws IOException {
        contexts.add(server.createContext("/wawa/", this::serve));
        contexts.add(server.createContext("/client/afanda/", this::serve));
        channel = new ClawChannel(this, server.getAddress().getPort() + 1);
        for (Object o : db.getJSONArray("wawas")) {
            JSONObject w = (JSONObject) o;
            for (String k : new String[]{"pic", "icon", "detailPics"}) {
                w.put(k, Arrays.stream(w.getString(k).split(",")).map(n -> ShopServer.url(server, ShopServer.IMAGES + n))
                        .collect(Collectors.joining(",")));
            }
        }
    }

    public void stop() {
        HttpServer h;
        ClawChannel c;
        // Not under the lock: stopping waits for a request in serve(), which takes it.
        synchronized (this) {
            h = http;
            c = channel;
            http = null;
            channel = null;
        }
        // Unmounted, so another stand-in may mount on the same server (a test's next one).
        for (HttpContext context : contexts) context.getServer().removeContext(context);
        if (h != null) h.stop(0);
        if (c != null) c.close();
        timer.shutdownNow();
    }

    private void serve(HttpExchange ex) throws IOException {
        JSONObject reply = new JSONObject(new LinkedHashMap<>());
        int status = 200;
        try {
            Map<String, String> p = ShopServer.form(ex);
            String path = ex.getRequestURI().getPath().replaceAll("^/+(wawa/)?", "");
            Handler h = open.get(path);
            JSONObject user = null;
            if (h == null && (h = authed.get(path)) != null) {
                synchronized (this) {
                    user = userByToken(p.get("token"));
                }
                if (user == null) throw new ApiError(TOKEN_INVALID, "access token invalid");
            }
            if (h == null) {
                status = 404;
                throw new ApiError(404, "unknown request " + path);
            }
            Object data;
            synchronized (this) {
                data = h.handle(p, user);
            }
            reply.put("code", 0);
            reply.put("msg", "");
            reply.put("data", data);
        } catch (ApiError e) {
            reply.put("code", e.code);
            reply.put("msg", e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            reply.put("code", 500);
            reply.put("msg", String.valueOf(e));
        }
        // A doll used twice in one answer is written twice, not as {"$ref":...}, which the SDK's Gson can't read.
        ShopServer.send(ex, status, "application/json; charset=utf-8",
                JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
    }
}
