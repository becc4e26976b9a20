package com.calravo.purchase.microshop;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calravo.core.network.HostRedirect;
import com.calravo.purchase.ShopStandIn;
import com.calravo.purchase.app.storage.db.DBUtils;
import com.calravo.purchase.app.storage.db.autogen.Product;
import com.calravo.stub.pay.PaySdk;
import com.calravo.stub.shop.OrdersApi;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Orders made on the shop stand-in as checkout makes them (for alice), then paid by the payment
 * stand-in and shipped by the seller, for the order screens' tests.
 */
public final class OrderStandIn {

    public static final String TOKEN = "tok-alice";

    /** A checkout of one m2 (s1, 19.90); its pay info. */
    public static JSONObject checkout() throws Exception {
        return post("{\"method\":\"get_order_datas_create_paysn_to_pay\",\"token\":\"" + TOKEN + "\",\"pay_type\":\"alipay\","
                + "\"order_data\":[{\"shop_id\":\"s1\",\"message\":\"\",\"items\":[{\"product_id\":\"m2\",\"sku_id\":\"m2-1\","
                + "\"count\":\"1\",\"currentPrice\":\"19.90\",\"version\":\"1\"}]}],"
                + "\"user_address_model\":{\"name\":\"alice\",\"mobilephone\":\"13800000001\",\"street\":\"一号路\"}}");
    }

    /** alice's action on the order (e.g. cancellation_of_order, about_cinfirm_receipt). */
    public static JSONObject act(String method, String orderSn) throws Exception {
        return post("{\"method\":\"" + method + "\",\"token\":\"" + TOKEN + "\",\"order_sn\":\"" + orderSn
                + "\",\"cancellation_status\":1}");
    }

    private static JSONObject post(String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty(HostRedirect.PROPERTY) + "/api.php").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("data=" + URLEncoder.encode(json, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
    }

    /** The order_sn of a new unpaid order. */
    public static String unpaid() throws Exception {
        return checkout().getJSONArray("order_sn_array").getJSONObject(0).getString("order_sn");
    }

    /** The order_sn of a new order, paid and shipped. */
    public static String shipped() throws Exception {
        JSONObject made = checkout();
        PaySdk.setAnswerPaid(true);
        PaySdk.pay(null, "alipay", made.getJSONArray("pay_info").getJSONObject(0).getString("order_info"));
        PaySdk.setAnswerPaid(false);
        String sn = made.getJSONArray("order_sn_array").getJSONObject(0).getString("order_sn");
        OrdersApi.ship(ShopStandIn.server(), sn);
        return sn;
    }

    /** The database outlives a test (DBUtils keeps it): each test starts with an empty cart. */
    public static void emptyCart(DBUtils db) {
        for (List<Product> shop = firstShop(db); shop != null; shop = firstShop(db)) {
            db.deleteShoppingCart(shop);
        }
    }

    private static List<Product> firstShop(DBUtils db) {
        List<List<Product>> page = db.getShoppingCart(0);
        return page.isEmpty() ? null : page.get(0);
    }

    /** The stand-in's state of the order. */
    public static int state(String orderSn) {
        return com.calravo.stub.shop.MicroShopApi.of(ShopStandIn.server()).order(orderSn).getIntValue("order_current_status");
    }
}
