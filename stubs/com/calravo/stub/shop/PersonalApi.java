/*
 * Stand-in for the shop API's answers to the personal centre, search, favourites and app wall, for
 * the sign-in service (login, register) and for the stats server (session packages and the items'
 * realtime pings, recorded as received) and the app files it offers: computed from the request, from
 * ShopServer's products, keywords and users, and from personal-data.json (outside products, apps,
 * each user's favourites).
 */
package com.calravo.stub.shop;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class PersonalApi {

    static final int PAGE_SIZE = 10;
    private static final String REALTIME = "/99stat/realtime";
    private static final Map<ShopServer, PersonalApi> APIS = new WeakHashMap<>();

    private final ShopServer s;
    private final JSONObject data;
    private final List<JSONObject> statPackages = new ArrayList<>();
    private final List<String> pings = new ArrayList<>();

    private PersonalApi(ShopServer server) {
        s = server;
        data = ShopServer.load(PersonalApi.class, "personal-data.json");
    }

    static void register(ShopServer server) {
        PersonalApi api = new PersonalApi(server);
        APIS.put(server, api);
        server.module("search.hotkeywords", api::hotKeywords);
        server.module("search.list", api::search);
        server.module("applist", api::appList);
        server.module("favorite.list", api::favorites);
        server.module("favorite.remove", api::removeFavorites);
        server.method("login", api::login);
        server.method("register", api::register);
        server.path("/99stat/", api::stat);
        server.path("/apk/", api::apk);
    }

    public static PersonalApi of(ShopServer server) {
        return APIS.get(server);
    }

    /** The session packages the stats server received, in order. */
    public synchronized List<JSONObject> statPackages() {
        return new ArrayList<>(statPackages);
    }

    /** The items whose realtime pings the stats server received, in order. */
    public synchronized List<String> pings() {
        return new ArrayList<>(pings);
    }

    /** The favourites ("chuchu" and "taobao" id lists) of the user. */
    public synchronized JSONObject favoritesOf(String userId) {
        return data.getJSONObject("favorites").getJSONObject(userId);
    }

    // ---- search

    Object hotKeywords(ShopServer.Call c) {
        JSONArray words = new JSONArray();
        for (Object k : s.list("keywords")) {
            words.add(((JSONObject) k).getString("title"));
        }
        return new JSONObject().fluentPut("keywordList", words);
    }

    /** q in a product's title or description, or a keyword of its category; outside products after. */
    Object search(ShopServer.Call c) {
        String q = c.form.getOrDefault("q", "");
        List<JSONObject> found = new ArrayList<>();
        for (Object o : s.list("products")) {
            JSONObject p = (JSONObject) o;
            if (p.getString("title").contains(q) || p.getString("description").contains(q) || keywordOf(p, q)) {
                found.add(product(p, found.size()));
            }
        }
        for (Object o : data.getJSONArray("outside")) {
            JSONObject t = (JSONObject) o;
            if (t.getString("title").contains(q)) {
                found.add(outside(t, found.size()));
            }
        }
        return ShopServer.page(c.page(), PAGE_SIZE, found, "productList");
    }

    private boolean keywordOf(JSONObject p, String q) {
        for (Object o : s.list("keywords")) {
            JSONObject k = (JSONObject) o;
            if (k.getString("title").equals(q) && k.getString("categoryId").equals(p.getString("categoryId"))) {
                return true;
            }
        }
        return false;
    }

    // ---- app wall

    Object appList(ShopServer.Call c) {
        List<JSONObject> apps = new ArrayList<>();
        for (Object o : data.getJSONArray("apps")) {
            JSONObject a = ((JSONObject) o).clone();
            // The download address is on a host under the reserved .example top-level domain,
            // which public DNS never resolves, so a client reaches apk() with it only if its
            // requests are routed to this server.
            a.put("downloadUrl", "http://apk.example/apk/" + a.getString("packageName") + ".apk");
            a.put("iconUrl", s.image(a.getString("iconUrl")));
            apps.add(a);
        }
        return ShopServer.page(c.page(), PAGE_SIZE, apps, "appList");
    }

    /** The app's package file: its name in a zip entry. */
    Object apk(ShopServer.Call c) throws Exception {
        // Answers with a zip whose only entry, package.txt, holds the requested file name. A real
        // Android package is a zip that also carries AndroidManifest.xml and compiled code, so a
        // client that tries to install this file gets one it cannot install.
        String name = c.path.substring(c.path.lastIndexOf('/') + 1);
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("package.txt"));
            zip.write(name.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    // ---- favourites of the user of the client's token

    synchronized Object favorites(ShopServer.Call c) {
        JSONObject fav = favoritesOf(c);
        List<JSONObject> chuchu = new ArrayList<>();
        List<JSONObject> taobao = new ArrayList<>();
        for (Object id : fav.getJSONArray("chuchu")) {
            for (Object o : s.list("products")) {
                if (id.equals(((JSONObject) o).getString("id"))) {
                    chuchu.add(product((JSONObject) o, chuchu.size()));
                }
            }
        }
        for (Object id : fav.getJSONArray("taobao")) {
            for (Object o : data.getJSONArray("outside")) {
                if (id.equals(((JSONObject) o).getString("id"))) {
                    taobao.add(outside((JSONObject) o, taobao.size()));
                }
            }
        }
        return ShopServer.page(c.page(), PAGE_SIZE, chuchu, "chuchuList").fluentPut("taobaoList", taobao).fluentPut("adKey", "favorite");
    }

    /** type=chuchu&chuchuIdList=[..] or type=taobao&taobaoIdList=[..]: those leave the list. */
    synchronized Object removeFavorites(ShopServer.Call c) throws ShopServer.ApiError {
        String type = c.form.get("type");
        String ids = c.form.get(type + "IdList");
        if (ids == null || !("chuchu".equals(type) || "taobao".equals(type))) {
            throw new ShopServer.ApiError(1, "bad type");
        }
        favoritesOf(c).getJSONArray(type).removeAll(JSON.parseArray(ids, String.class));
        return new JSONObject();
    }

    private JSONObject favoritesOf(ShopServer.Call c) {
        JSONObject user = s.userByToken(c.client.getString("shopToken"));
        JSONObject all = data.getJSONObject("favorites");
        String key = user == null ? "" : user.getString("id");
        if (!all.containsKey(key)) {
            all.put(key, new JSONObject().fluentPut("chuchu", new JSONArray()).fluentPut("taobao", new JSONArray()));
        }
        return all.getJSONObject(key);
    }

    // ---- sign-in: data {method, phone_number, password[, nick_name]}

    synchronized Object login(ShopServer.Call c) throws ShopServer.ApiError {
        for (Object o : s.list("users")) {
            JSONObject u = (JSONObject) o;
            if (u.getString("phone_number").equals(c.data.getString("phone_number"))
                    && u.getString("password").equals(c.data.getString("password"))) {
                return account(u);
            }
        }
        throw new ShopServer.ApiError(1, "手机号或密码错误");
    }

    synchronized Object register(ShopServer.Call c) throws ShopServer.ApiError {
        String phone = c.data.getString("phone_number");
        String password = c.data.getString("password");
        if (phone == null || phone.length() != 11 || password == null || password.length() < 6) {
            throw new ShopServer.ApiError(2, "手机号或密码不合规");
        }
        for (Object o : s.list("users")) {
            if (phone.equals(((JSONObject) o).getString("phone_number"))) {
                throw new ShopServer.ApiError(3, "手机号已注册");
            }
        }
        JSONObject u = new JSONObject().fluentPut("id", String.valueOf(1001 + s.list("users").size()))
                .fluentPut("token", "tok-" + UUID.randomUUID()).fluentPut("password", password)
                .fluentPut("nick_name", "用户" + phone.substring(7)).fluentPut("gender", "")
                .fluentPut("head_image_url", "").fluentPut("phone_number", phone);
        s.list("users").add(u);
        return account(u);
    }

    private JSONObject account(JSONObject u) {
        return s.userInfo(u).fluentPut("token", u.get("token"));
    }

    // ---- stats server: form data=<session package>, or an item's realtime ping at its statUrl

    synchronized Object stat(ShopServer.Call c) {
        if (c.path.equals(REALTIME)) {
            pings.add(c.form.get("item"));
        } else {
            statPackages.add(c.data);
        }
        return new JSONObject().fluentPut("code", 200).fluentPut("msg", "ok");
    }

    /** The address of the item's realtime ping, on the stats server. */
    static String statUrl(ShopServer server, String item) {
        return ShopServer.url(server.httpServer(), REALTIME + "?item=" + URLEncoder.encode(item, StandardCharsets.UTF_8));
    }

    // ---- items

    private JSONObject product(JSONObject p, int rank) {
        JSONArray tags = p.getJSONArray("tagList");
        return item(p, rank).fluentPut("chuchuId", p.getString("id")).fluentPut("taobaoId", "0")
                .fluentPut("template", "PRODUCT")
                .fluentPut("query", "{\"module\":\"product\",\"function\":\"detail\",\"id\":\"" + p.getString("chuchuId") + "\"}")
                .fluentPut("tagList", tags).fluentPut("new", tags != null && tags.contains("新品"))
                .fluentPut("saleCountNewProduct", p.getIntValue("saleCount") == 0);
    }

    private JSONObject outside(JSONObject t, int rank) {
        return item(t, rank).fluentPut("chuchuId", "").fluentPut("taobaoId", t.getString("id"))
                .fluentPut("template", "WEB").fluentPut("query", t.getString("url"));
    }

    private JSONObject item(JSONObject p, int rank) {
        return new JSONObject().fluentPut("id", p.getString("id")).fluentPut("title", p.getString("title"))
                .fluentPut("imgUrl", s.image(p.getString("imgUrl"))).fluentPut("oldPrice", p.getString("oldPrice"))
                .fluentPut("newPrice", p.getString("newPrice")).fluentPut("saleCount", p.getString("saleCount"))
                .fluentPut("statUrl", statUrl(s, p.getString("title"))).fluentPut("sys", "purchase")
                .fluentPut("sort", String.valueOf(rank + 1));
    }
}
