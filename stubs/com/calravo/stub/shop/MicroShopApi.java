/*
 * Stand-in for the shop API's micro-shop answers (product detail, carts, checkout, payment,
 * addresses, coupons): computed from the request and from the state it keeps beside ShopServer's
 * users: shops, products with their SKUs and stock, and coupons from micro-data.json; each user's
 * cart and addresses; the orders made and the payments they wait for. A payment is learnt from
 * the payment stand-in (PaySdk), as a channel notifies the shop.
 */
package com.calravo.stub.shop;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calravo.stub.pay.PaySdk;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class MicroShopApi {

    /** Order states: 1 unpaid, 2 paid (waiting for delivery). */
    public static final int UNPAID = 1;
    public static final int PAID = 2;

    private static final Map<ShopServer, MicroShopApi> APIS = new WeakHashMap<>();

    private final ShopServer s;
    /** The catalogue from micro-data.json (OrdersApi reads it too). */
    final JSONObject data;
    private final Map<String, List<JSONObject>> carts = new HashMap<>();
    private final Map<String, List<JSONObject>> addresses = new HashMap<>();
    private final List<JSONObject> orders = new ArrayList<>();
    private final Map<String, List<String>> pays = new HashMap<>();
    private int seq;

    private MicroShopApi(ShopServer server) {
        s = server;
        data = ShopServer.load(MicroShopApi.class, "micro-data.json");
    }

    static void register(ShopServer server) {
        MicroShopApi api = new MicroShopApi(server);
        APIS.put(server, api);
        server.method("product_detail", api::productDetail);
        server.method("goods_cart", api::goodsCart);
        server.method("check_goods_cart", api::checkGoodsCart);
        server.method("goods_cart_update", api::goodsCartUpdate);
        server.method("clear_goods", api::clearGoods);
        server.method("add_goods_cart", api::addGoodsCart);
        server.method("order_affirm", api::orderAffirm);
        server.method("get_order_datas_create_paysn_to_pay", api::createOrders);
        server.method("get_ordersn_list_create_paysn_to_pay", api::payOrders);
        server.method("address_get", api::addressGet);
        server.method("address_add", api::addressAdd);
        server.method("address_edit", api::addressEdit);
        server.method("address_delete", api::addressDelete);
        server.method("get_order_coupon_list", api::orderCoupons);
        PaySdk.setOnPaid(api::paid);
    }

    /** The micro-shop state of a server. */
    public static MicroShopApi of(ShopServer server) {
        return APIS.get(server);
    }

    // ---- state for other handlers and tests

    public synchronized List<JSONObject> orders() {
        return orders;
    }

    public synchronized JSONObject order(String orderSn) {
        for (JSONObject o : orders) {
            if (o.getString("order_sn").equals(orderSn)) return o;
        }
        return null;
    }

    public synchronized List<JSONObject> cart(String userId) {
        return carts.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    public synchronized List<JSONObject> addresses(String userId) {
        return addresses.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    /** The user id of the request's token, or null for a guest. */
    public String userId(ShopServer.Call c) {
        JSONObject u = s.userByToken(c.data.getString("token"));
        return u == null ? null : u.getString("id");
    }

    String requireUser(ShopServer.Call c) throws ShopServer.ApiError {
        String id = userId(c);
        if (id == null) throw new ShopServer.ApiError(2, "未登录");
        return id;
    }

    // ---- catalogue

    private JSONObject product(String id) {
        for (Object o : data.getJSONArray("products")) {
            if (((JSONObject) o).getString("product_id").equals(id)) return (JSONObject) o;
        }
        return null;
    }

    /** The addresses of the product's pictures. */
    JSONArray images(JSONObject product) {
        JSONArray out = new JSONArray();
        for (Object name : product.getJSONArray("images")) {
            out.add(s.image((String) name));
        }
        return out;
    }

    JSONObject shop(String id) {
        for (Object o : data.getJSONArray("shops")) {
            if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
        }
        return null;
    }

    private static JSONObject sku(JSONObject product, String skuId) {
        if (product == null) return null;
        for (Object o : product.getJSONArray("sku_array")) {
            if (((JSONObject) o).getString("sku_id").equals(skuId)) return (JSONObject) o;
        }
        return null;
    }

    /** The SKU's attribute values in attribute order, e.g. "红色 S". */
    private static String skuValues(JSONObject product, JSONObject sku) {
        StringBuilder sb = new StringBuilder();
        for (Object k : product.getJSONArray("attr_keys")) {
            JSONObject key = (JSONObject) k;
            String valueId = sku.getJSONObject("attrs").getString(key.getString("id"));
            for (Object v : key.getJSONArray("attr_values")) {
                if (((JSONObject) v).getString("id").equals(valueId)) {
                    sb.append(sb.length() == 0 ? "" : " ").append(((JSONObject) v).getString("name"));
                }
            }
        }
        return sb.toString();
    }

    private static BigDecimal money(String s) {
        return new BigDecimal(s == null || s.isEmpty() ? "0" : s).setScale(2, RoundingMode.HALF_UP);
    }

    /** Why this many of the SKU can't be bought, or null. */
    private static String unavailable(JSONObject product, JSONObject sku, int count) {
        if (product == null || product.getIntValue("status") != 1 || sku == null) return "商品已下架";
        if (sku.getIntValue("stock") < count) return "库存不足";
        return null;
    }

    private static JSONObject shopInfo(JSONObject shop) {
        JSONObject info = new JSONObject(new LinkedHashMap<>());
        info.put("id", shop.getString("id"));
        info.put("cn_name", shop.getString("cn_name"));
        info.put("shop_header", shop.getString("cn_name"));
        return info;
    }

    // ---- product detail

    /** data {product_id, version}: the product with its shop, SKUs, and its shop's other products. */
    Object productDetail(ShopServer.Call c) throws ShopServer.ApiError {
        JSONObject p = product(c.data.getString("product_id"));
        if (p == null) throw new ShopServer.ApiError(4, "商品已下架");
        JSONObject shop = shop(p.getString("shop_id"));
        JSONObject out = new JSONObject(new LinkedHashMap<>());
        out.putAll(p);
        out.put("image_urls_head", images(p));
        out.put("stocks", p.getJSONArray("sku_array").stream().mapToInt(o -> ((JSONObject) o).getIntValue("stock")).sum());
        out.put("max_version", p.getIntValue("version"));
        out.put("isFav", false);
        JSONObject shopInfo = shopInfo(shop);
        shopInfo.put("service_qq", shop.getJSONArray("service_qq"));
        out.put("shop_info", shopInfo);
        JSONArray loves = new JSONArray();
        for (Object o : data.getJSONArray("products")) {
            JSONObject q = (JSONObject) o;
            if (q != p && q.getIntValue("status") == 1) {
                JSONObject love = new JSONObject(new LinkedHashMap<>());
                love.put("product_id", q.getString("product_id"));
                love.put("cn_title", q.getString("title"));
                love.put("sales_price", q.getString("sales_price"));
                love.put("original_price", q.getString("original_price"));
                love.put("image_url_head", images(q).getString(0));
                love.put("shop_id", q.getString("shop_id"));
                love.put("version", q.getIntValue("version"));
                loves.add(love);
            }
        }
        JSONObject r = new JSONObject(new LinkedHashMap<>());
        r.put("product", out);
        r.put("relevance_list", loves);
        return r;
    }

    // ---- carts

    /** A cart row as the cart lists show it, of product p (or null) and its sku (or null). */
    private JSONObject cartProduct(JSONObject p, JSONObject sku, String productId, String skuId, String buyNum) {
        JSONObject m = new JSONObject(new LinkedHashMap<>());
        m.put("product_id", productId);
        m.put("product_sku_id", skuId);
        m.put("buy_num", buyNum);
        if (p != null) {
            m.put("version", p.getString("version"));
            m.put("shop_id", p.getString("shop_id"));
            m.put("title", p.getString("title"));
            m.put("product_img_url", images(p).getString(0));
        }
        if (sku != null) {
            int limit = p.getIntValue("restriction_max_number");
            m.put("restriction_max_number", String.valueOf(limit > 0 ? limit : sku.getIntValue("stock")));
            m.put("sku_values", skuValues(p, sku));
            m.put("sales_price", sku.getString("price"));
            m.put("stocks", sku.getString("stock"));
        }
        return m;
    }

    /** Rows (product_id, product_sku_id, buy_num) as the cart reply: shop groups and invalid products. */
    private JSONObject cartReply(List<JSONObject> rows, boolean withInvalid) {
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        JSONArray invalid = new JSONArray();
        for (JSONObject row : rows) {
            JSONObject p = product(row.getString("product_id"));
            JSONObject sku = sku(p, row.getString("product_sku_id"));
            JSONObject m = cartProduct(p, sku, row.getString("product_id"), row.getString("product_sku_id"), row.getString("buy_num"));
            if (unavailable(p, sku, 1) != null) {
                invalid.add(m);
                continue;
            }
            JSONObject group = groups.computeIfAbsent(p.getString("shop_id"), id -> {
                JSONObject g = new JSONObject(new LinkedHashMap<>());
                g.put("shop_info", shopInfo(shop(id)));
                g.put("product_list", new JSONArray());
                g.put("has_coupon", hasCoupon(id));
                return g;
            });
            group.getJSONArray("product_list").add(m);
        }
        JSONObject r = new JSONObject(new LinkedHashMap<>());
        r.put("order_list", new ArrayList<>(groups.values()));
        r.put("disable_products", withInvalid ? invalid : new JSONArray());
        return r;
    }

    private boolean hasCoupon(String shopId) {
        for (Object o : data.getJSONArray("coupons")) {
            if (((JSONObject) o).getString("shop_id").equals(shopId) && !expired((JSONObject) o)) return true;
        }
        return false;
    }

    /** data {page, num}: a page of the user's cart (invalid products with page 1). */
    Object goodsCart(ShopServer.Call c) throws ShopServer.ApiError {
        List<JSONObject> cart = cart(requireUser(c));
        List<JSONObject> valid = new ArrayList<>();
        List<JSONObject> invalid = new ArrayList<>();
        long units = 0;
        for (JSONObject row : cart) {
            JSONObject p = product(row.getString("product_id"));
            boolean ok = unavailable(p, sku(p, row.getString("product_sku_id")), 1) == null;
            (ok ? valid : invalid).add(row);
            units += ok ? row.getIntValue("buy_num") : 0;
        }
        int page = Math.max(1, c.data.getIntValue("page"));
        int num = Math.max(1, c.data.getIntValue("num"));
        int pages = Math.max(1, (valid.size() + num - 1) / num);
        List<JSONObject> rows = new ArrayList<>(valid.subList(Math.min(valid.size(), (page - 1) * num),
                Math.min(valid.size(), page * num)));
        if (page == 1) rows.addAll(invalid);
        JSONObject r = cartReply(rows, page == 1);
        r.put("page", String.valueOf(page));
        r.put("total_page", String.valueOf(pages));
        r.put("goodscart_num", units);
        JSONObject tracks = new JSONObject();
        for (JSONObject row : cart) {
            if (row.getString("track_id") != null) tracks.put(row.getString("shop_id"), row.getString("track_id"));
        }
        r.put("shop_track_list", tracks);
        return r;
    }

    /** data {order_list}: a guest's cart rows, filled in. */
    Object checkGoodsCart(ShopServer.Call c) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : c.data.getJSONArray("order_list")) {
            for (Object p : ((JSONObject) o).getJSONArray("product_list")) rows.add((JSONObject) p);
        }
        return cartReply(rows, true);
    }

    private JSONObject findRow(List<JSONObject> cart, String productId, String skuId) {
        for (JSONObject row : cart) {
            if (row.getString("product_id").equals(productId) && row.getString("product_sku_id").equals(skuId)) return row;
        }
        return null;
    }

    /** data {product_list: [[origin, changed]...]}: rows changed in the cart; rows of one SKU merge. */
    Object goodsCartUpdate(ShopServer.Call c) throws ShopServer.ApiError {
        synchronized (this) {
            List<JSONObject> cart = cart(requireUser(c));
            for (Object o : c.data.getJSONArray("product_list")) {
                JSONArray pair = (JSONArray) o;
                JSONObject origin = pair.getJSONObject(0), changed = pair.getJSONObject(1);
                JSONObject row = findRow(cart, origin.getString("product_id"), origin.getString("product_sku_id"));
                if (row == null) continue;
                cart.remove(row);
                JSONObject same = findRow(cart, changed.getString("product_id"), changed.getString("product_sku_id"));
                if (same != null) {
                    same.put("buy_num", String.valueOf(same.getIntValue("buy_num") + changed.getIntValue("buy_num")));
                } else {
                    row.put("product_sku_id", changed.getString("product_sku_id"));
                    row.put("buy_num", changed.getString("buy_num"));
                    cart.add(row);
                }
            }
        }
        return new JSONObject();
    }

    /** data {product_list}: rows removed from the cart. */
    Object clearGoods(ShopServer.Call c) throws ShopServer.ApiError {
        synchronized (this) {
            List<JSONObject> cart = cart(requireUser(c));
            for (Object o : c.data.getJSONArray("product_list")) {
                JSONObject p = (JSONObject) o;
                cart.remove(findRow(cart, p.getString("product_id"), p.getString("product_sku_id")));
            }
        }
        return new JSONObject();
    }

    /** data {product_list}: products added to the cart, counts adding up per SKU. */
    Object addGoodsCart(ShopServer.Call c) throws ShopServer.ApiError {
        synchronized (this) {
            List<JSONObject> cart = cart(requireUser(c));
            for (Object o : c.data.getJSONArray("product_list")) {
                JSONObject p = (JSONObject) o;
                JSONObject product = product(p.getString("product_id"));
                String why = unavailable(product, sku(product, p.getString("product_sku_id")), p.getIntValue("buy_num"));
                if (why != null) throw new ShopServer.ApiError(4, why);
                JSONObject row = findRow(cart, p.getString("product_id"), p.getString("product_sku_id"));
                if (row != null) {
                    row.put("buy_num", String.valueOf(row.getIntValue("buy_num") + p.getIntValue("buy_num")));
                } else {
                    row = new JSONObject(new LinkedHashMap<>());
                    row.put("product_id", p.getString("product_id"));
                    row.put("product_sku_id", p.getString("product_sku_id"));
                    row.put("buy_num", p.getString("buy_num"));
                    row.put("shop_id", product.getString("shop_id"));
                    row.put("track_id", p.getString("track_id"));
                    cart.add(row);
                }
            }
        }
        return new JSONObject();
    }

    // ---- checkout

    /** An order line as checkout shows it. */
    private JSONObject item(JSONObject product, JSONObject sku, String productId, String skuId, int count, String why) {
        JSONObject i = new JSONObject(new LinkedHashMap<>());
        i.put("product_id", productId);
        i.put("sku_id", skuId);
        i.put("count", String.valueOf(count));
        if (product != null) {
            i.put("version", product.getString("version"));
            i.put("shop_id", product.getString("shop_id"));
            i.put("cn_title", product.getString("title"));
            i.put("image_urls_head", images(product).getString(0));
        }
        if (sku != null) {
            i.put("sku_values", skuValues(product, sku));
            i.put("sales_price", sku.getString("price"));
        }
        if (why != null) i.put("message", why);
        return i;
    }

    /** Lines (product_id, sku_id, count) split into shops' buy_data and error_product_datas, with fees. */
    private JSONObject priced(List<JSONObject> lines) {
        Map<String, JSONObject> shops = new LinkedHashMap<>();
        JSONArray errors = new JSONArray();
        BigDecimal productFee = BigDecimal.ZERO.setScale(2), shipping = BigDecimal.ZERO.setScale(2);
        for (JSONObject line : lines) {
            JSONObject p = product(line.getString("product_id"));
            JSONObject sku = sku(p, line.getString("sku_id"));
            int count = line.getIntValue("count");
            String why = unavailable(p, sku, count);
            JSONObject item = item(p, sku, line.getString("product_id"), line.getString("sku_id"), count, why);
            if (why != null) {
                errors.add(item);
                continue;
            }
            productFee = productFee.add(money(sku.getString("price")).multiply(BigDecimal.valueOf(count)));
            JSONObject group = shops.get(p.getString("shop_id"));
            if (group == null) {
                JSONObject shop = shop(p.getString("shop_id"));
                group = new JSONObject(new LinkedHashMap<>());
                group.put("shop_info", shopInfo(shop));
                group.put("item", new JSONArray());
                shops.put(shop.getString("id"), group);
                shipping = shipping.add(money(shop.getString("shipping_fee")));
            }
            group.getJSONArray("item").add(item);
        }
        JSONObject r = new JSONObject(new LinkedHashMap<>());
        r.put("buy_data", new ArrayList<>(shops.values()));
        r.put("error_product_datas", errors);
        r.put("product_fee", productFee.toPlainString());
        r.put("shipping_fee", shipping.toPlainString());
        r.put("all_fee", productFee.add(shipping).toPlainString());
        r.put("total_fee", productFee.add(shipping).toPlainString());
        return r;
    }

    /** data {area_id, order_data}: the order priced per shop, the pay methods and the user's default address. */
    Object orderAffirm(ShopServer.Call c) {
        List<JSONObject> lines = c.data.getJSONArray("order_data").toJavaList(JSONObject.class);
        JSONObject r = priced(lines);
        r.put("pay_list", data.getJSONArray("pay_list"));
        String user = userId(c);
        if (user != null) {
            for (JSONObject a : addresses(user)) {
                if ("1".equals(a.getString("is_default"))) r.put("address", a);
            }
        }
        return r;
    }

    private boolean expired(JSONObject coupon) {
        return coupon.getLongValue("end_time") < System.currentTimeMillis() / 1000;
    }

    private boolean couponUsed(String sn) {
        for (JSONObject o : orders) {
            if (sn.equals(o.getString("coupon_sn"))) return true;
        }
        return false;
    }

    /**
     * data {order_data, user_address_model, coupon_list, pay_type, is_from_goods_cart}: one order a
     * shop, unpaid, and what the pay method needs to pay them all (nothing for a free order).
     */
    Object createOrders(ShopServer.Call c) throws ShopServer.ApiError {
        JSONObject address = c.data.getJSONObject("user_address_model");
        if (address == null || isEmpty(address.getString("name")) || isEmpty(address.getString("mobilephone"))
                || isEmpty(address.getString("street"))) {
            throw new ShopServer.ApiError(3, "参数错误");
        }
        List<JSONObject> lines = new ArrayList<>();
        Map<String, String> messages = new HashMap<>();
        boolean priceChanged = false;
        for (Object o : c.data.getJSONArray("order_data")) {
            JSONObject shop = (JSONObject) o;
            messages.put(shop.getString("shop_id"), shop.getString("message"));
            for (Object i : shop.getJSONArray("items")) {
                JSONObject item = (JSONObject) i;
                lines.add(item);
                JSONObject sku = sku(product(item.getString("product_id")), item.getString("sku_id"));
                priceChanged |= sku != null && money(sku.getString("price")).compareTo(money(item.getString("currentPrice"))) != 0;
            }
        }
        synchronized (this) {
            JSONObject priced = priced(lines);
            if (!priced.getJSONArray("error_product_datas").isEmpty()) {
                throw new ShopServer.ApiError(5, "部分商品已下架或库存不足", priced);
            }
            if (priceChanged) {
                throw new ShopServer.ApiError(11, "商品信息有变化，请确认后再提交", priced);
            }
            String user = userId(c);
            List<String> coupons = c.data.getJSONArray("coupon_list") == null ? new ArrayList<>()
                    : c.data.getJSONArray("coupon_list").toJavaList(String.class);
            JSONArray made = new JSONArray();
            List<String> sns = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO.setScale(2);
            for (Object g : priced.getJSONArray("buy_data")) {
                JSONObject group = (JSONObject) g;
                String shopId = group.getJSONObject("shop_info").getString("id");
                JSONObject order = newOrder(user, group, messages.get(shopId), address, coupons);
                orders.add(order);
                total = total.add(money(order.getString("total_fee")));
                sns.add(order.getString("order_sn"));
                JSONObject info = new JSONObject(new LinkedHashMap<>());
                info.put("order_sn", order.getString("order_sn"));
                info.put("verify_key", order.getString("verify_key"));
                made.add(info);
                if (user != null && c.data.getIntValue("is_from_goods_cart") == 1) {
                    for (Object i : group.getJSONArray("item")) {
                        JSONObject item = (JSONObject) i;
                        cart(user).remove(findRow(cart(user), item.getString("product_id"), item.getString("sku_id")));
                    }
                }
            }
            JSONObject r = payReply(sns, total, c.data.getString("pay_type"));
            r.put("order_sn_array", made);
            return r;
        }
    }

    private JSONObject newOrder(String user, JSONObject group, String message, JSONObject address, List<String> coupons) {
        JSONObject shop = group.getJSONObject("shop_info");
        JSONObject order = new JSONObject(new LinkedHashMap<>());
        order.put("order_sn", String.format("MS%06d", ++seq));
        order.put("verify_key", UUID.randomUUID().toString().replace("-", ""));
        order.put("user_id", user);
        order.put("shop_info", shop);
        order.put("order_current_status", UNPAID);
        JSONArray products = new JSONArray();
        BigDecimal subtotal = BigDecimal.ZERO.setScale(2);
        for (Object i : group.getJSONArray("item")) {
            JSONObject item = (JSONObject) i;
            JSONObject p = product(item.getString("product_id"));
            JSONObject sku = sku(p, item.getString("sku_id"));
            sku.put("stock", sku.getIntValue("stock") - item.getIntValue("count"));
            subtotal = subtotal.add(money(item.getString("sales_price")).multiply(new BigDecimal(item.getString("count"))));
            JSONObject m = new JSONObject(new LinkedHashMap<>());
            m.put("product_id", item.getString("product_id"));
            m.put("version", item.getString("version"));
            m.put("product_sku_id", item.getString("sku_id"));
            m.put("product_title", item.getString("cn_title"));
            m.put("product_img_url", item.getString("image_urls_head"));
            m.put("sku_values", item.getString("sku_values"));
            m.put("product_price", item.getString("sales_price"));
            m.put("product_count", item.getString("count"));
            products.add(m);
        }
        order.put("product_list", products);
        BigDecimal couponFee = BigDecimal.ZERO.setScale(2);
        for (Object o : data.getJSONArray("coupons")) {
            JSONObject coupon = (JSONObject) o;
            if (coupons.contains(coupon.getString("coupon_sn")) && coupon.getString("shop_id").equals(shop.getString("id"))
                    && !expired(coupon) && !couponUsed(coupon.getString("coupon_sn"))
                    && subtotal.compareTo(money(coupon.getString("limit"))) >= 0) {
                couponFee = money(coupon.getString("face_value"));
                order.put("coupon_sn", coupon.getString("coupon_sn"));
            }
        }
        BigDecimal shipping = money(shop(shop.getString("id")).getString("shipping_fee"));
        order.put("shipping_fee", shipping.toPlainString());
        order.put("coupon_fee", couponFee.toPlainString());
        order.put("total_fee", subtotal.add(shipping).subtract(couponFee).max(BigDecimal.ZERO).toPlainString());
        order.put("message", message);
        order.put("address", address);
        order.put("create_time", System.currentTimeMillis() / 1000);
        return order;
    }

    /** Orders waiting for one payment: free ones are paid at once, others get a pay number. */
    private JSONObject payReply(List<String> orderSns, BigDecimal total, String payType) {
        JSONObject r = new JSONObject(new LinkedHashMap<>());
        r.put("total_fee", total.toPlainString());
        JSONArray payInfo = new JSONArray();
        if (total.signum() == 0) {
            for (String sn : orderSns) order(sn).put("order_current_status", PAID);
            r.put("nopay", true);
        } else {
            String paySn = String.format("P%06d", ++seq);
            pays.put(paySn, orderSns);
            for (Object o : data.getJSONArray("pay_list")) {
                JSONObject type = (JSONObject) o;
                if (type.getString("payname").equals(payType) && "1".equals(type.getString("status"))) {
                    JSONObject info = new JSONObject(new LinkedHashMap<>());
                    info.put("pay_type", payType);
                    info.put("order_info", "pay_sn=" + paySn + "&total_fee=" + total.toPlainString());
                    payInfo.add(info);
                }
            }
            r.put("nopay", false);
        }
        r.put("pay_info", payInfo);
        return r;
    }

    /** data {ordersn_list, pay_type}: unpaid orders of the user (or a guest's) paid together. */
    Object payOrders(ShopServer.Call c) throws ShopServer.ApiError {
        String user = userId(c);
        synchronized (this) {
            List<String> sns = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO.setScale(2);
            for (Object o : c.data.getJSONArray("ordersn_list")) {
                JSONObject order = order(((JSONObject) o).getString("order_sn"));
                if (order == null || (order.getString("user_id") != null && !order.getString("user_id").equals(user))) {
                    throw new ShopServer.ApiError(20, "不是您的订单");
                }
                if (order.getIntValue("order_current_status") != UNPAID) {
                    throw new ShopServer.ApiError(8, "订单已失效");
                }
                sns.add(order.getString("order_sn"));
                total = total.add(money(order.getString("total_fee")));
            }
            return payReply(sns, total, c.data.getString("pay_type"));
        }
    }

    /** The payment channel reports order_info paid. */
    synchronized void paid(String orderInfo) {
        for (String part : orderInfo.split("&")) {
            if (part.startsWith("pay_sn=")) {
                List<String> sns = pays.remove(part.substring(7));
                if (sns != null) {
                    for (String sn : sns) order(sn).put("order_current_status", PAID);
                }
            }
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    // ---- addresses

    Object addressGet(ShopServer.Call c) throws ShopServer.ApiError {
        return addresses(requireUser(c));
    }

    /** data {address_list}: new addresses; the first one, or one marked default, becomes the default. */
    Object addressAdd(ShopServer.Call c) throws ShopServer.ApiError {
        List<JSONObject> list = addresses(requireUser(c));
        JSONArray saved = new JSONArray();
        synchronized (this) {
            for (Object o : c.data.getJSONArray("address_list")) {
                JSONObject a = new JSONObject(new LinkedHashMap<>((JSONObject) o));
                a.put("id", String.valueOf(++seq));
                if (list.isEmpty()) a.put("is_default", "1");
                list.add(a);
                if ("1".equals(a.getString("is_default"))) makeDefault(list, a.getString("id"));
                saved.add(a);
            }
        }
        return saved;
    }

    /** data {default_id} makes that address the default; data {address_list} replaces addresses by id. */
    Object addressEdit(ShopServer.Call c) throws ShopServer.ApiError {
        List<JSONObject> list = addresses(requireUser(c));
        JSONArray saved = new JSONArray();
        synchronized (this) {
            if (c.data.getString("default_id") != null) {
                if (!makeDefault(list, c.data.getString("default_id"))) throw new ShopServer.ApiError(3, "参数错误");
                return saved;
            }
            for (Object o : c.data.getJSONArray("address_list")) {
                JSONObject a = (JSONObject) o;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getString("id").equals(a.getString("id"))) {
                        list.set(i, a);
                        if ("1".equals(a.getString("is_default"))) makeDefault(list, a.getString("id"));
                        saved.add(a);
                    }
                }
            }
        }
        if (saved.isEmpty()) throw new ShopServer.ApiError(3, "参数错误");
        return saved;
    }

    /** data {address_list: [{id}]}: addresses removed; a removed default passes to the first left. */
    Object addressDelete(ShopServer.Call c) throws ShopServer.ApiError {
        List<JSONObject> list = addresses(requireUser(c));
        synchronized (this) {
            for (Object o : c.data.getJSONArray("address_list")) {
                String id = ((JSONObject) o).getString("id");
                list.removeIf(a -> a.getString("id").equals(id));
            }
            if (!list.isEmpty() && list.stream().noneMatch(a -> "1".equals(a.getString("is_default")))) {
                list.get(0).put("is_default", "1");
            }
        }
        return new JSONObject();
    }

    private static boolean makeDefault(List<JSONObject> list, String id) {
        boolean found = false;
        for (JSONObject a : list) {
            boolean it = a.getString("id").equals(id);
            a.put("is_default", it ? "1" : "0");
            found |= it;
        }
        return found;
    }

    // ---- coupons

    private JSONObject coupon(JSONObject c, String status, String message) {
        JSONObject r = new JSONObject(new LinkedHashMap<>(c));
        r.put("status", status);
        if (message != null) r.put("message", message);
        return r;
    }

    /** data {order_data}: the coupons of the order's shops; those it can't use say why. */
    Object orderCoupons(ShopServer.Call c) {
        Map<String, BigDecimal> subtotals = new HashMap<>();
        for (Object o : c.data.getJSONArray("order_data")) {
            JSONObject item = (JSONObject) o;
            JSONObject p = product(item.getString("product_id"));
            if (p != null) {
                subtotals.merge(p.getString("shop_id"),
                        money(item.getString("currentPrice")).multiply(new BigDecimal(item.getString("count"))), BigDecimal::add);
            }
        }
        JSONArray list = new JSONArray();
        for (Object o : data.getJSONArray("coupons")) {
            JSONObject coupon = (JSONObject) o;
            BigDecimal subtotal = subtotals.get(coupon.getString("shop_id"));
            if (subtotal == null || expired(coupon) || couponUsed(coupon.getString("coupon_sn"))) continue;
            list.add(coupon(coupon, "0", subtotal.compareTo(money(coupon.getString("limit"))) < 0 ? "未满足使用条件" : null));
        }
        JSONObject r = new JSONObject(new LinkedHashMap<>());
        r.put("coupon_list", list);
        r.put("has_next", false);
        return r;
    }

    /** The user's coupons: unused ("0"), used ("1") and expired ("2"). */
    Object couponList(ShopServer.Call c) throws ShopServer.ApiError {
        requireUser(c);
        JSONArray list = new JSONArray();
        for (Object o : data.getJSONArray("coupons")) {
            JSONObject coupon = (JSONObject) o;
            list.add(coupon(coupon, couponUsed(coupon.getString("coupon_sn")) ? "1" : expired(coupon) ? "2" : "0", null));
        }
        JSONObject r = new JSONObject(new LinkedHashMap<>());
        r.put("coupon_list", list);
        r.put("has_next", false);
        return r;
    }
}
