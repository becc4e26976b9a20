/*
 * Stand-in for the shop's API servers, which can't be had: ".../api.php" on the shop hosts (form POST
 * client=<JSON>&query={"module":..,"function":..}[&page=..]) and on the mall and token-login hosts
 * (form POST data=<JSON> with a "method"). Answers are computed from the request and from the state
 * it holds, loaded from shop-data.json beside this file and changed by the requests.
 * Each shop job adds its handlers in register(): one method per API module or method.
 */
package com.calravo.stub.shop;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class ShopServer {

    /** One API module, function or method. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** A request as the handlers see it. */
    public static final class Call {
        public final String path;
        public final Map<String, String> form;
        /** The "data" JSON of the method API, the "client" and "query" JSON of the module API. */
        public final JSONObject data, client, query;

        Call(String path, Map<String, String> form) {
            this.path = path;
            this.form = form;
            this.data = parse(form.get("data"));
            this.client = parse(form.get("client"));
            this.query = parse(form.get("query"));
        }

        public int page() {
            String p = form.get("page");
            return p == null ? 1 : Integer.parseInt(p);
        }

        private static JSONObject parse(String s) {
            if (s == null || s.isEmpty()) return new JSONObject();
            Object o = JSON.parse(s);
            return o instanceof JSONObject ? (JSONObject) o : new JSONObject();
        }
    }

    /** A handler's refusal, answered as the API's error code/status with its message. */
    public static final class ApiError extends Exception {
        final int code;
        /** What the reply carries besides the refusal, or null. */
        final Object data;

        public ApiError(int code, String msg) {
            this(code, msg, null);
        }

        public ApiError(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    /** The path under which the stand-ins serve their pictures. */
    public static final String IMAGES = "/img/";

    private final Map<String, Handler> modules = new HashMap<>();
    private final Map<String, Handler> methods = new HashMap<>();
    private final Map<String, Handler> paths = new HashMap<>();
    /** The server's state: settings, categories, products, brands, banners, users. */
    protected final JSONObject db;
    private HttpServer server;

    public ShopServer() {
        db = load(ShopServer.class, "shop-data.json");
        register();
    }

    /** The JSON object of the resource name beside owner's class. */
    public static JSONObject load(Class<?> owner, String name) {
        try (InputStream in = owner.getResourceAsStream(name)) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The API this server answers. */
    protected void register() {
        module("settings", this::settings);
        method("get_user_info_by_token", this::userInfoByToken);
        TabsApi.register(this);
        PersonalApi.register(this);
        MicroShopApi.register(this);
        OrdersApi.register(this);
    }

    /** A handler for query {"module":name} or, with a function, name + "." + function. */
    public void module(String name, Handler h) {
        modules.put(name, h);
    }

    /** A handler for each request whose path starts with prefix; it answers JSON or a file's bytes. */
    public void path(String prefix, Handler h) {
        paths.put(prefix, h);
    }

    /** A handler for data {"method":name}. */
    public void method(String name, Handler h) {
        methods.put(name, h);
    }

    // ---- module API: client=...&query=...

    /** The app's remote settings; the stored version it sends is answered with the current one. */
    Object settings(Call c) {
        JSONObject settings = db.getJSONObject("settings");
        return new JSONObject(Map.of("settings", settings));
    }

    // ---- method API: data={...,"method":...}

    Object userInfoByToken(Call c) throws ApiError {
        JSONObject user = userByToken(c.data.getString("token"));
        if (user == null) {
            throw new ApiError(1, "token invalid");
        }
        return userInfo(user);
    }

    /** The user as the app shows it: name, gender, phone and the address of the head picture. */
    JSONObject userInfo(JSONObject user) {
        JSONObject info = new JSONObject(new LinkedHashMap<>());
        for (String k : new String[]{"nick_name", "gender", "phone_number"}) {
            info.put(k, user.get(k));
        }
        info.put("head_image_url", image(user.getString("head_image_url")));
        return info;
    }

    // ---- state

    public JSONObject userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (Object o : db.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            if (token.equals(u.getString("token"))) return u;
        }
        return null;
    }

    public JSONArray list(String name) {
        return db.getJSONArray(name);
    }

    /** Page (from 1) of size items under name, with page and hasNext. */
    static JSONObject page(int page, int size, List<JSONObject> items, String name) {
        int from = Math.min((page - 1) * size, items.size());
        int to = Math.min(from + size, items.size());
        return new JSONObject().fluentPut("page", page).fluentPut("hasNext", to < items.size())
                .fluentPut(name, new JSONArray(new ArrayList<Object>(items.subList(from, to))));
    }

    // ---- HTTP

    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.createContext(IMAGES, ShopServer::picture);
        server.start();
        return server.getAddress().getPort();
    }

    /** The running HTTP server, on which the claw stand-in mounts its paths (one base URL for both). */
    public HttpServer httpServer() {
        return server;
    }

    /** The address of path on the HTTP server on (the app's image loaders fetch it as given). */
    public static String url(HttpServer on, String path) {
        return "http://127.0.0.1:" + on.getAddress().getPort() + path;
    }

    /** The address of the picture name on this server, which serves it at IMAGES (see picture). */
    public String image(String name) {
        return name == null || name.isEmpty() ? name : url(server, IMAGES + name);
    }

    /** Any picture: a small PNG of one colour, taken from its name. */
    public static void picture(HttpExchange ex) throws IOException {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        int rgb = ex.getRequestURI().getPath().hashCode() & 0xffffff;
        for (int i = 0; i < 32 * 32; i++) {
            image.setRGB(i % 32, i / 32, rgb);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    /** Writes an answer of the given type. */
    public static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object reply;
        try {
            Map<String, String> form = form(ex);
            Call call = new Call(ex.getRequestURI().getPath(), form);
            Handler byPath = paths.entrySet().stream().filter(e -> call.path.startsWith(e.getKey()))
                    .map(Map.Entry::getValue).findFirst().orElse(null);
            if (byPath != null) {
                reply = byPath.handle(call);
            } else if (form.containsKey("data")) {
                reply = answerMethod(call);
            } else {
                reply = answerModule(call);
            }
            if (reply == null) {
                status = 404;
                reply = new JSONObject(Map.of("msg", "unknown request"));
            }
        } catch (Exception e) {
            status = 500;
            reply = new JSONObject(Map.of("msg", String.valueOf(e)));
        }
        boolean file = reply instanceof byte[];
        byte[] out = file ? (byte[]) reply : ((JSONObject) reply).toJSONString().getBytes(StandardCharsets.UTF_8);
        send(ex, status, file ? "application/octet-stream" : "application/json; charset=utf-8", out);
    }

    private JSONObject answerMethod(Call call) throws Exception {
        Handler h = methods.get(call.data.getString("method"));
        if (h == null) return null;
        JSONObject r = new JSONObject(new LinkedHashMap<>());
        try {
            r.put("data", h.handle(call));
            r.put("status", 0);
            r.put("info", "");
        } catch (ApiError e) {
            r.put("data", e.data);
            r.put("status", e.code);
            r.put("info", e.getMessage());
        }
        return r;
    }

    private JSONObject answerModule(Call call) throws Exception {
        String module = call.query.getString("module");
        String function = call.query.getString("function");
        Handler h = function == null ? null : modules.get(module + "." + function);
        if (h == null) h = modules.get(module);
        if (h == null) return null;
        JSONObject r = new JSONObject(new LinkedHashMap<>());
        try {
            r.put("data", h.handle(call));
            r.put("code", 0);
            r.put("msg", "");
        } catch (ApiError e) {
            r.put("code", e.code);
            r.put("msg", e.getMessage());
        }
        r.put("time", System.currentTimeMillis() / 1000);
        r.put("sessionId", call.client.getString("sessionId"));
        r.put("userId", call.client.getString("userId"));
        r.put("deviceId", call.client.getString("deviceId"));
        return r;
    }

    /** The form fields of the body and of the query string. */
    public static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) decode(q, form);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        ex.getRequestBody().transferTo(body);
        decode(body.toString(StandardCharsets.UTF_8), form);
        return form;
    }

    private static void decode(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Runs the stand-in on the given port (default 8089) until killed. */
    public static void main(String[] args) throws IOException {
        int port = new ShopServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("shop server on http://127.0.0.1:" + port + "/");
    }
}
