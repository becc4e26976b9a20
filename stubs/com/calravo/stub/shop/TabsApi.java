/*
 * Stand-in for the shop API's answers to the shop tabs (99, category old and new, picks, brands):
 * each computed from the request's query and page and from ShopServer's data (products, categories,
 * keywords, brands, banners). Pages hold PAGE_SIZE items.
 */
package com.calravo.stub.shop;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class TabsApi {

    static final int PAGE_SIZE = 2;
    /** The 99 tab's price tabs: name and highest price. */
    private static final String[][] PRICE_TABS = {{"99", "9块9", "9.9"}, {"199", "19块9", "19.9"}, {"299", "29块9", "29.9"}};

    private final ShopServer s;

    private TabsApi(ShopServer server) {
        s = server;
    }

    static void register(ShopServer server) {
        TabsApi api = new TabsApi(server);
        server.module("99", api::home);
        server.module("search.index", api::categoryIndex);
        server.module("category.list", api::categoryChildren);
        server.module("search.new", api::categoryNew);
        server.module("zdm.newest", api::zdmModules);
        server.module("zdm.picked", api::zdmPicked);
        server.module("zdm.special", api::zdmSpecial);
        server.module("brand.list", api::brandList);
    }

    /** {"module":"99"[,"tab":"99|199|299"]}: the tab's products; page 1 also the header, tabs and tip. */
    Object home(ShopServer.Call c) {
        String tab = c.query.getString("tab") == null ? PRICE_TABS[0][0] : c.query.getString("tab");
        BigDecimal max = null;
        JSONArray tabs = new JSONArray();
        for (String[] t : PRICE_TABS) {
            tabs.add(item(t[1], null, "JKJ", query("module", "99", "tab", t[0])).fluentPut("active", t[0].equals(tab)));
            if (t[0].equals(tab)) {
                max = new BigDecimal(t[2]);
            }
        }
        BigDecimal cap = max == null ? BigDecimal.ZERO : max;
        List<JSONObject> products = products(p -> new BigDecimal(p.getString("newPrice")).compareTo(cap) <= 0);
        JSONObject data = page(c, products, "productList");
        if (c.page() == 1) {
            data.put("bannerList", banners());
            data.put("eventList", brands(b -> true));
            data.put("tabList", tabs);
            data.put("info", new JSONObject().fluentPut("todayProductInfo", "今日上新" + products.size() + "件"));
        }
        return data;
    }

    /** {"module":"search","function":"index"}: the parent categories of the old category tab. */
    Object categoryIndex(ShopServer.Call c) {
        JSONArray parents = new JSONArray();
        for (JSONObject cat : all("categories")) {
            parents.add(item(cat.getString("title"), cat.getString("imgUrl"), cat.getString("template"), cat.getString("query"))
                    .fluentPut("id", cat.getString("id")));
        }
        return new JSONObject().fluentPut("categoryList", parents);
    }

    /** A parent category's query {"module":"category","function":"list","id":..}: its children and banners. */
    Object categoryChildren(ShopServer.Call c) throws ShopServer.ApiError {
        String id = c.query.getString("id");
        JSONArray children = new JSONArray();
        for (JSONObject k : all("keywords")) {
            if (k.getString("categoryId").equals(id)) {
                children.add(keywordItem(k));
            }
        }
        if (children.isEmpty()) {
            throw new ShopServer.ApiError(1, "no such category");
        }
        return new JSONObject().fluentPut("keywordList", children).fluentPut("bannerList", banners());
    }

    /**
     * {"module":"search","function":"new"[,"categoryId"|"keyword"]}: the newest products, of a category
     * or matching a keyword; page 1 of the whole list also has banners, categories and hot keywords.
     */
    Object categoryNew(ShopServer.Call c) {
        String categoryId = c.query.getString("categoryId");
        String keyword = c.query.getString("keyword");
        List<JSONObject> products = products(p -> (categoryId == null || categoryId.equals(p.getString("categoryId")))
                && (keyword == null || p.getString("title").contains(keyword)));
        products.sort((a, b) -> b.getString("id").compareTo(a.getString("id")));
        JSONObject data = page(c, products, "productList");
        data.put("adKey", "category_new");
        if (c.page() == 1) {
            String title = keyword != null ? keyword : "分类";
            JSONArray tabs = new JSONArray();
            JSONArray hot = new JSONArray();
            for (JSONObject cat : all("categories")) {
                if (categoryId != null && cat.getString("id").equals(categoryId)) {
                    title = cat.getString("title");
                }
                tabs.add(item(cat.getString("title"), cat.getString("imgUrl"), "CATEGORY1",
                        query("module", "search", "function", "new", "categoryId", cat.getString("id"))));
            }
            for (JSONObject k : all("keywords")) {
                if (categoryId == null || k.getString("categoryId").equals(categoryId)) {
                    hot.add(keywordItem(k));
                }
            }
            data.put("title", title);
            if (categoryId == null && keyword == null) {
                data.put("bannerList", banners());
                data.put("tabList", tabs);
            }
            if (keyword == null) {
                data.put("eventList", hot);
            }
        }
        return data;
    }

    /** {"module":"zdm","function":"newest"}: the picks tab's modules. */
    Object zdmModules(ShopServer.Call c) {
        JSONArray tabs = new JSONArray();
        tabs.add(item("精选单品", null, "ZDMPICKEDLIST1", query("module", "zdm", "function", "picked")));
        tabs.add(item("九块九精选", null, "ZDMPICKEDLIST2", query("module", "zdm", "function", "picked", "max", "9.9")));
        return new JSONObject().fluentPut("tabList", tabs);
    }

    /** {"module":"zdm","function":"picked"[,"max":price]}: picked products (on sale), paged. */
    Object zdmPicked(ShopServer.Call c) {
        BigDecimal max = c.query.getBigDecimal("max");
        return page(c, products(p -> p.getIntValue("status") == 1
                && (max == null || new BigDecimal(p.getString("newPrice")).compareTo(max) <= 0)), "productList");
    }

    /** A brand's special {"module":"zdm","function":"special","id":brand}: its header on page 1, its products. */
    Object zdmSpecial(ShopServer.Call c) throws ShopServer.ApiError {
        JSONObject brand = byId("brands", c.query.getString("id"));
        if (brand == null) {
            throw new ShopServer.ApiError(1, "no such special");
        }
        JSONObject data = page(c, products(p -> brand.getString("id").equals(p.getString("brandId"))), "productList");
        if (c.page() == 1) {
            data.put("header", new JSONObject().fluentPut("title", brand.getString("title"))
                    .fluentPut("imgUrl", s.image(brand.getString("imgUrl"))).fluentPut("description", brand.getString("title") + "专场"));
        }
        return data;
    }

    /**
     * {"module":"brand","function":"list","category":"picked"|categoryId}: the brand categories, and
     * the category's brands paged; page 1 also the banners and the daily tip.
     */
    Object brandList(ShopServer.Call c) {
        String category = c.query.getString("category");
        JSONArray categories = new JSONArray();
        categories.add(item("精选", null, "BRAND", query("module", "brand", "function", "list", "category", "picked")));
        for (JSONObject cat : all("categories")) {
            categories.add(item(cat.getString("title"), cat.getString("imgUrl"), "BRAND",
                    query("module", "brand", "function", "list", "category", cat.getString("id"))));
        }
        List<JSONObject> brands = brands(b -> "picked".equals(category) || !products(p -> p.getString("brandId").equals(b.getString("id"))
                && p.getString("categoryId").equals(category)).isEmpty()).toJavaList(JSONObject.class);
        JSONObject data = page(c, brands, "brandList");
        data.put("categoryList", categories);
        data.put("adKey", "brand");
        if (c.page() == 1) {
            data.put("bannerList", banners());
            data.put("info", new JSONObject().fluentPut("todayModuleProductInfo", "今日更新" + brands.size() + "个品牌"));
        }
        return data;
    }

    // ---- items

    private JSONObject page(ShopServer.Call c, List<JSONObject> items, String name) {
        return ShopServer.page(c.page() < 1 ? 1 : c.page(), PAGE_SIZE, items, name);
    }

    private List<JSONObject> products(Predicate<JSONObject> filter) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : all("products")) {
            if (filter.test(p)) {
                JSONArray tags = p.getJSONArray("tagList");
                out.add(item(p.getString("title"), p.getString("imgUrl"), "PRODUCT",
                        query("module", "product", "function", "detail", "id", p.getString("chuchuId")))
                        .fluentPut("id", p.getString("id")).fluentPut("description", p.getString("description"))
                        .fluentPut("categoryId", p.getString("categoryId")).fluentPut("brandId", p.getString("brandId"))
                        .fluentPut("oldPrice", p.getString("oldPrice")).fluentPut("newPrice", p.getString("newPrice"))
                        .fluentPut("saleCount", p.getString("saleCount")).fluentPut("saleCountNewProduct", p.getIntValue("saleCount") == 0)
                        .fluentPut("tagList", tags).fluentPut("new", tags != null && tags.contains("新品"))
                        .fluentPut("status", p.getIntValue("status")).fluentPut("stock", p.getIntValue("stock")));
            }
        }
        return out;
    }

    private JSONArray banners() {
        JSONArray out = new JSONArray();
        for (JSONObject b : all("banners")) {
            out.add(item(b.getString("title"), b.getString("imgUrl"), b.getString("template"), b.getString("query"))
                    .fluentPut("id", b.getString("id")).fluentPut("imgWidth", b.getIntValue("imgWidth"))
                    .fluentPut("imgHeight", b.getIntValue("imgHeight")));
        }
        return out;
    }

    /** The brands, each opening its special. */
    private JSONArray brands(Predicate<JSONObject> filter) {
        JSONArray out = new JSONArray();
        for (JSONObject b : all("brands")) {
            if (filter.test(b)) {
                out.add(item(b.getString("title"), b.getString("imgUrl"), "ZDMSPECIAL",
                        query("module", "zdm", "function", "special", "id", b.getString("id"))).fluentPut("id", b.getString("id")));
            }
        }
        return out;
    }

    private JSONObject keywordItem(JSONObject k) {
        return item(k.getString("title"), k.getString("imgUrl"), "CATEGORY1",
                query("module", "search", "function", "new", "keyword", k.getString("title"))).fluentPut("id", k.getString("id"));
    }

    private JSONObject item(String title, String imgUrl, String template, String query) {
        return new JSONObject().fluentPut("title", title).fluentPut("imgUrl", s.image(imgUrl)).fluentPut("template", template)
                .fluentPut("query", query).fluentPut("statUrl", PersonalApi.statUrl(s, title));
    }

    private static String query(String... keysAndValues) {
        JSONObject q = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            q.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return q.toJSONString();
    }

    private List<JSONObject> all(String name) {
        return s.list(name).toJavaList(JSONObject.class);
    }

    private JSONObject byId(String name, String id) {
        for (JSONObject o : all(name)) {
            if (o.getString("id").equals(id)) {
                return o;
            }
        }
        return null;
    }
}
