/*
 * Stand-in for the shop API's order-side answers (order lists, cancel, confirm receipt, delete,
 * order detail, shipping, reviews and their image upload, the coupon list by pages, the shop pages:
 * header, products, categories, kept shops), computed from the orders MicroShopApi keeps (those
 * made at checkout), the micro-shop catalogue (micro-data.json) and the shops' notices and
 * categories (orders-data.json). ship() is the seller's dispatch, which no request of the app makes.
 */
package com.calravo.stub.shop;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;

public class OrdersApi {

    /** Order states past MicroShopApi's unpaid (1) and paid (2). */
    public static final int SHIPPED = 3, RECEIVED = 4, REVIEWED = 5, CLOSED = 6;
    static final int COUPON_PAGE = 2;

    private final MicroShopApi micro;
    private final JSONObject catalogue, shops;
    private final java.util.Set<String> kept = new java.util.HashSet<>();
    private int images;

    private OrdersApi(MicroShopApi micro) {
        this.micro = micro;
        catalogue = micro.data;
        shops = ShopServer.load(OrdersApi.class, "orders-data.json").getJSONObject("shops");
    }

    static void register(ShopServer server) {
        MicroShopApi micro = MicroShopApi.of(server);
        OrdersApi api = new OrdersApi(micro);
        server.method("view_order_all", api::orderList);
        server.method("anonymous_view_order_all", api::guestOrderList);
        server.method("cancellation_of_order", c -> api.change(c, 1, CLOSED, 18));
        server.method("about_cinfirm_receipt", api::confirmReceipt);
        server.method("delete_of_order", api::delete);
        server.method("view_order_detail", api::detail);
        server.method("view_order_shipping_info", api::shipping);
        server.method("img_upload", api::upload);
        server.method("order_comment", api::review);
        server.method("coupon_list", c -> page(micro.couponList(c), c.page()));
        server.method("shop_detail", api::shopDetail);
        server.method("hot_parducts", api::shopProducts);
        server.method("shop_product_list", api::shopProducts);
        server.method("shop_category", c -> new JSONObject(java.util.Map.of("category_group_list",
                api.shops.getJSONObject(api.shop(c.data.getString("shop_id")).getString("id")).getJSONArray("categories"))));
        server.method("shop_fav", api::keepShop);
    }

    /** The seller ships a paid order: it becomes "shipped" with its first trace. */
    public static void ship(ShopServer server, String orderSn) {
        JSONObject o = MicroShopApi.of(server).order(orderSn);
        synchronized (MicroShopApi.of(server)) {
            if (o.getIntValue("order_current_status") != MicroShopApi.PAID) throw new IllegalStateException(orderSn);
            o.put("order_current_status", SHIPPED);
            o.put("shipping_company", "顺丰速运");
            o.put("shipping_sn", "SF" + orderSn.substring(2));
            trace(o, "卖家已发货");
        }
    }

    private static void trace(JSONObject order, String text) {
        JSONArray traces = order.getJSONArray("traces");
        if (traces == null) order.put("traces", traces = new JSONArray());
        JSONObject t = new JSONObject(new LinkedHashMap<>());
        t.put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        t.put("context", text);
        traces.add(0, t);
    }

    /** An order as the lists and the detail show it. */
    private static JSONObject view(JSONObject o) {
        JSONObject v = new JSONObject(new LinkedHashMap<>());
        for (String k : new String[]{"order_sn", "order_current_status", "shop_info", "product_list", "shipping_fee", "total_fee"}) {
            v.put(k, o.get(k));
        }
        if (o.getDoubleValue("coupon_fee") > 0) v.put("coupon_fee", o.getString("coupon_fee"));
        return v;
    }

    private static boolean listed(JSONObject o, int type) {
        int s = o.getIntValue("order_current_status");
        return !o.getBooleanValue("deleted") && (type == 0 || type == s);
    }

    /** data {order_status_type 0 all, 1..4 that state; page, num}: the user's orders, newest first. */
    Object orderList(ShopServer.Call c) throws ShopServer.ApiError {
        String user = micro.requireUser(c);
        int type = c.data.getIntValue("order_status_type"), page = c.data.getIntValue("page"), num = c.data.getIntValue("num");
        List<JSONObject> mine = new ArrayList<>();
        synchronized (micro) {
            for (JSONObject o : micro.orders()) {
                if (user.equals(o.getString("user_id")) && listed(o, type)) mine.add(0, view(o));
            }
        }
        JSONObject r = new JSONObject(new LinkedHashMap<>());
        r.put("page", page);
        r.put("total_page", (mine.size() + num - 1) / num);
        r.put("pay_list", catalogue.getJSONArray("pay_list"));
        r.put("order_list", mine.subList(Math.min(mine.size(), (page - 1) * num), Math.min(mine.size(), page * num)));
        return r;
    }

    /** data {ordersn_list [{order_sn, verify_key}]}: a guest's orders it holds the keys of. */
    Object guestOrderList(ShopServer.Call c) {
        JSONArray list = new JSONArray();
        for (Object k : c.data.getJSONArray("ordersn_list")) {
            JSONObject o = micro.order(((JSONObject) k).getString("order_sn"));
            if (o != null && o.getString("verify_key").equals(((JSONObject) k).getString("verify_key")) && listed(o, 0)) {
                list.add(view(o));
            }
        }
        JSONObject r = new JSONObject(new LinkedHashMap<>());
        r.put("page", 1);
        r.put("total_page", 1);
        r.put("pay_list", catalogue.getJSONArray("pay_list"));
        r.put("order_list", list);
        return r;
    }

    /** The user's order of data.order_sn (status 20 when it is not theirs). */
    private JSONObject own(ShopServer.Call c) throws ShopServer.ApiError {
        String user = micro.requireUser(c);
        JSONObject o = micro.order(c.data.getString("order_sn"));
        if (o == null || !user.equals(o.getString("user_id")) || o.getBooleanValue("deleted")) {
            throw new ShopServer.ApiError(20, "不具有操作权限");
        }
        return o;
    }

    private static JSONObject state(JSONObject o) {
        return new JSONObject(java.util.Map.of("order_current_status", o.getIntValue("order_current_status")));
    }

    /** The order goes from state from to state to, or the answer is refused. */
    private Object change(ShopServer.Call c, int from, int to, int refused) throws ShopServer.ApiError {
        JSONObject o = own(c);
        synchronized (micro) {
            if (o.getIntValue("order_current_status") != from) throw new ShopServer.ApiError(refused, "订单状态不允许此操作");
            o.put("order_current_status", to);
            return state(o);
        }
    }

    Object confirmReceipt(ShopServer.Call c) throws ShopServer.ApiError {
        JSONObject o = own(c);
        synchronized (micro) {
            int s = o.getIntValue("order_current_status");
            if (s == RECEIVED || s == REVIEWED) throw new ShopServer.ApiError(16, "已确认收货");
            if (s != SHIPPED) throw new ShopServer.ApiError(15, "订单未发货");
            trace(o, "已签收");
            o.put("order_current_status", RECEIVED);
            return state(o);
        }
    }

    /** Finished and closed orders can be deleted; they leave the lists. */
    Object delete(ShopServer.Call c) throws ShopServer.ApiError {
        JSONObject o = own(c);
        synchronized (micro) {
            if (o.getIntValue("order_current_status") < RECEIVED) throw new ShopServer.ApiError(18, "订单未完成");
            o.put("deleted", true);
            return state(o);
        }
    }

    /** data {order_sn, verify_key}: the owner's or the key holder's order with its address and message. */
    Object detail(ShopServer.Call c) throws ShopServer.ApiError {
        JSONObject o = micro.order(c.data.getString("order_sn"));
        String user = micro.userId(c);
        if (o == null || o.getBooleanValue("deleted") || !(user != null && user.equals(o.getString("user_id"))
                || o.getString("verify_key").equals(c.data.getString("verify_key")))) {
            throw new ShopServer.ApiError(20, "不具有操作权限");
        }
        JSONObject v = view(o);
        v.put("address", o.get("address"));
        v.put("message", o.get("message"));
        v.put("create_time", o.get("create_time"));
        return v;
    }

    /** data {order_sn}: the shipping company and number, the traces newest first, the products. */
    Object shipping(ShopServer.Call c) throws ShopServer.ApiError {
        JSONObject o = own(c);
        if (o.getString("shipping_sn") == null) throw new ShopServer.ApiError(15, "订单未发货");
        JSONObject r = new JSONObject(new LinkedHashMap<>());
        r.put("shipping_company", o.get("shipping_company"));
        r.put("shipping_sn", o.get("shipping_sn"));
        r.put("trace_list", o.get("traces"));
        r.put("product_list", o.get("product_list"));
        return r;
    }

    /** data {img_data: Base64 image}: where the stored image is. */
    synchronized Object upload(ShopServer.Call c) throws ShopServer.ApiError {
        String data = c.data.getString("img_data");
        try {
            if (data == null || Base64.getDecoder().decode(data.replace("\n", "")).length == 0) throw new IllegalArgumentException();
        } catch (IllegalArgumentException e) {
            throw new ShopServer.ApiError(3, "图片数据错误");
        }
        return new JSONObject(java.util.Map.of("img_url", "http://img.example/review/" + (++images) + ".jpg"));
    }

    /** data {order_sn, desc/send/service_rating, product_list [{product_id, rating, review, img_list}]}: a received order reviewed. */
    Object review(ShopServer.Call c) throws ShopServer.ApiError {
        JSONObject o = own(c);
        synchronized (micro) {
            if (o.getIntValue("order_current_status") != RECEIVED) throw new ShopServer.ApiError(18, "订单不能评价");
            o.put("review", c.data);
            o.put("order_current_status", REVIEWED);
            return state(o);
        }
    }

    /** One page of a list answer holding coupon_list. */
    static Object page(Object all, int page) {
        JSONObject r = (JSONObject) all;
        JSONArray list = r.getJSONArray("coupon_list");
        int from = Math.min(list.size(), (page - 1) * COUPON_PAGE), to = Math.min(list.size(), page * COUPON_PAGE);
        r.put("coupon_list", new JSONArray(list.subList(from, to)));
        r.put("has_next", to < list.size());
        return r;
    }

    private JSONObject shop(String id) throws ShopServer.ApiError {
        JSONObject shop = micro.shop(id);
        if (shop == null) throw new ShopServer.ApiError(13, "店铺不存在");
        return shop;
    }

    /** data {shop_id}: the shop page's header and whether the user keeps the shop, as data (new pages) and data.shop (old page). */
    Object shopDetail(ShopServer.Call c) throws ShopServer.ApiError {
        JSONObject s = shop(c.data.getString("shop_id"));
        JSONObject shop = new JSONObject(new LinkedHashMap<>());
        shop.put("cn_name", s.getString("cn_name"));
        shop.put("service_qq", s.getJSONArray("service_qq"));
        shop.put("notice", shops.getJSONObject(s.getString("id")).getString("notice"));
        shop.put("is_fav", kept.contains(micro.userId(c) + "/" + s.getString("id")));
        JSONObject r = new JSONObject(new LinkedHashMap<>(shop));
        r.put("shop", shop);
        return r;
    }

    /** data {shop_id, fav 1|0}: the user keeps the shop, or no longer. */
    synchronized Object keepShop(ShopServer.Call c) throws ShopServer.ApiError {
        String key = micro.requireUser(c) + "/" + shop(c.data.getString("shop_id")).getString("id");
        if (c.data.getIntValue("fav") == 1) kept.add(key); else kept.remove(key);
        return shopDetail(c);
    }

    /**
     * data {shop_id, page, num; type 0 all, 1 inspected, 2 of category_ids}: the shop's products on
     * sale, by sales.
     */
    Object shopProducts(ShopServer.Call c) throws ShopServer.ApiError {
        String id = shop(c.data.getString("shop_id")).getString("id");
        int page = c.data.getIntValue("page"), num = c.data.getIntValue("num"), type = c.data.getIntValue("type");
        List<String> inCategories = new ArrayList<>();
        JSONArray ids = c.data.getJSONArray("category_ids");
        for (Object g : shops.getJSONObject(id).getJSONArray("categories")) {
            for (Object k : ((JSONObject) g).getJSONArray("category_list")) {
                if (ids != null && ids.contains(((JSONObject) k).getString("id"))) {
                    inCategories.addAll(((JSONObject) k).getJSONArray("products").toJavaList(String.class));
                }
            }
        }
        List<JSONObject> list = new ArrayList<>();
        for (Object o : catalogue.getJSONArray("products")) {
            JSONObject p = (JSONObject) o;
            if (p.getString("shop_id").equals(id) && p.getIntValue("status") == 1
                    && (type != 1 || p.getIntValue("is_tested") == 1) && (type != 2 || inCategories.contains(p.getString("product_id")))) {
                JSONObject v = new JSONObject(new LinkedHashMap<>());
                v.put("product_id", p.getString("product_id"));
                v.put("version", p.getIntValue("version"));
                v.put("title", p.getString("title"));
                v.put("imgUrl", micro.images(p).getString(0));
                v.put("newPrice", p.getString("sales_price"));
                v.put("oldPrice", p.getString("original_price"));
                v.put("saleCount", p.getIntValue("buy_num"));
                list.add(v);
            }
        }
        list.sort((a, b) -> b.getIntValue("saleCount") - a.getIntValue("saleCount"));
        JSONObject r = new JSONObject(new LinkedHashMap<>());
        r.put("page", String.valueOf(page));
        r.put("total_page", String.valueOf(Math.max(1, (list.size() + num - 1) / num)));
        r.put("product_list", list.subList(Math.min(list.size(), (page - 1) * num), Math.min(list.size(), page * num)));
        return r;
    }
}
