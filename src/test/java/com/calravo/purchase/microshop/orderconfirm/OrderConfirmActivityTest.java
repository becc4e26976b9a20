/*
 * Drives the order confirmation screen under Robolectric from cart to payment outcome. Each test
 * starts from the same seeded cart, address and counters, builds OrderConfirmActivity with one
 * order request, waits for the total, taps submit and checks which screen the queued intent opens.
 * PaySdk.setAnswerPaid picks the payment outcome per test and is reset after each one, so unpaid
 * is the default path. Results are checked on two sides: locally through DBUtils and SettingUtils,
 * and for the order through OrderStandIn.state.
 */
package com.calravo.purchase.microshop.orderconfirm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.calravo.core.utils.setting.SettingUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.ShopStandIn;
import com.calravo.purchase.app.model.OrderRequest;
import com.calravo.purchase.app.model.ReqPayParam;
import com.calravo.purchase.app.storage.db.DBUtils;
import com.calravo.purchase.app.storage.db.autogen.CustomerAddress;
import com.calravo.purchase.app.storage.db.autogen.Product;
import com.calravo.purchase.app.storage.db.autogen.Shop;
import com.calravo.purchase.microshop.OrderStandIn;
import com.calravo.purchase.microshop.bean.PaymentType;
import com.calravo.purchase.microshop.choosepay.PayMethodActivity;
import com.calravo.purchase.microshop.orderdetails.OrderDetailsActivity;
import com.calravo.purchase.microshop.orderlist.OrderListActivity;
import com.calravo.purchase.microshop.paysuccess.PaySuccessActivity;
import com.calravo.stub.pay.PaySdk;
import com.calravo.stub.shop.MicroShopApi;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderConfirmActivityTest {

    /**
     * Application context from RuntimeEnvironment, set again before each test and shared by the
     * seed data, the intents and the lookups.
     */
    private Context ctx;

    /**
     * Static and run once per class, so ShopStandIn.start comes before every test and
     * ShopStandIn.stop after all of them.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ShopStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ShopStandIn.stop();
    }

    /** A guest with a default address and one cart row (2 units) checks it out by Alipay. */
    @Before
    public void guestWithCartAndAddress() {
        ctx = RuntimeEnvironment.getApplication();
        DBUtils db = DBUtils.getInstance(ctx);
        // Emptying first keeps the cart at exactly the one row inserted below, whatever an earlier
        // test left behind.
        OrderStandIn.emptyCart(db);
        CustomerAddress a = new CustomerAddress();
        a.setCustomerName("张三");
        a.setCustomerPhoneNumber("13800000009");
        a.setProvince("北京市");
        a.setCity("北京市");
        a.setDistrict("朝阳区");
        a.setAreaId("110105");
        a.setDetailedAddress("建国路1号");
        // isDefault is 1 so the address is stored flagged as the default one.
        a.setIsDefault(1);
        db.insertCustomerAddress(a);
        Product row = new Product();
        row.setProduct_id("m1");
        row.setProduct_sku_id("m1-1");
        row.setVersion("2");
        row.setBuy_num("2");
        row.setShop(new Shop());
        row.getShop().setShop_id("s1");
        // The row matches the request that submit builds: product m1, SKU m1-1, version 2, two
        // units, shop s1.
        db.insertShoppingCart(Collections.singletonList(row));
        // The stored count starts at 5 so that a cart checkout of 2 units shows as a drop to 3,
        // while a buy-now checkout leaves it at 5.
        SettingUtils.setEditor(ctx, "goodscartNum", 5L);
        // pay_method holds the Alipay label from resources, the same string the pay-screen part of
        // unpaidOpensTheOrder uses as the payment type's name.
        SettingUtils.setEditor(ctx, "pay_method", ctx.getString(R.string.order_payAli));
    }

    @After
    public void unpaidAgain() {
        // Resets the payment answer so a test that set it to paid does not carry that into the
        // next test.
        PaySdk.setAnswerPaid(false);
    }

    /**
     * Returns the confirmation activity with its next started intent still queued; fromCart goes
     * into isFromGoodsCart and decides whether the cart count changes.
     */
    private OrderConfirmActivity submit(boolean fromCart) throws Exception {
        OrderRequest r = new OrderRequest();
        r.setProduct_id("m1");
        r.setSku_id("m1-1");
        r.setVersion("2");
        r.setCount("2");
        Intent in = new Intent(ctx, OrderConfirmActivity.class)
                .putExtra("orderConfirmRequest", new ArrayList<OrderRequest>(Collections.singletonList(r)))
                .putExtra("statics_id", 5).putExtra("isFromGoodsCart", fromCart)
                .putExtra("trackIdMap", new HashMap<String, String>());
        // setup() drives the activity through its lifecycle to resumed and visible, so its views
        // can be found and clicked at once.
        final OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, in).setup().get();
        final TextView total = (TextView) confirm.findViewById(R.id.micro_confirm_total);
        // The total text starts empty, so waiting for any text means the screen has loaded before
        // the exact amount is asserted.
        ShopStandIn.idleUntil(() -> total.getText().length() > 0);
        assertEquals("实付：¥118.00", total.getText().toString());
        confirm.findViewById(R.id.micro_confirm_submit).performClick();
        // peek rather than get leaves the intent queued, so the caller's getNextStartedActivity
        // still receives it.
        ShopStandIn.idleUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        return confirm;
    }

    /**
     * Unpaid on the stand-in's terms: the order stays unpaid and its detail opens, the cart row is
     * gone; the order is paid later on the pay-method screen.
     */
    @Test
    public void unpaidOpensTheOrder() throws Exception {
        OrderConfirmActivity confirm = submit(true);
        Intent next = shadowOf(confirm).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        String sn = next.getStringExtra("order_sn");
        // verify_key must equal what DBUtils returns for the order sn, so the order must already
        // be stored locally when the detail screen is opened.
        assertEquals(DBUtils.getInstance(ctx).getOrderByOrderSn(sn), next.getStringExtra("verify_key"));
        assertEquals(MicroShopApi.UNPAID, OrderStandIn.state(sn));
        // An empty getShoppingCart(0) shows the checked-out row was removed from the cart.
        assertTrue(DBUtils.getInstance(ctx).getShoppingCart(0).isEmpty());
        // Seeded 5 minus the 2 units bought from the cart gives 3.
        assertEquals(3L, SettingUtils.getSharedPreferences(ctx, "goodscartNum", -1L));

        // paid later, from the order's pay screen
        PaySdk.setAnswerPaid(true);
        ReqPayParam pay = new ReqPayParam();
        pay.setOrder_sn(sn);
        PaymentType alipay = new PaymentType();
        alipay.setPayname(ctx.getString(R.string.order_payAli));
        alipay.setStatus("1");
        // payParams carries only the order sn, and payList offers only the Alipay type with status
        // "1".
        Intent payIn = new Intent(ctx, PayMethodActivity.class)
                .putExtra("payParams", new ArrayList<ReqPayParam>(Collections.singletonList(pay)))
                .putExtra("payList", new ArrayList<PaymentType>(Collections.singletonList(alipay)));
        final PayMethodActivity payScreen = Robolectric.buildActivity(PayMethodActivity.class, payIn).setup().get();
        payScreen.findViewById(R.id.micro_pay_go).performClick();
        // The pay screen closes itself when done; only then are its result code and the order's
        // state read.
        ShopStandIn.idleUntil(payScreen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(payScreen).getResultCode());
        assertEquals(MicroShopApi.PAID, OrderStandIn.state(sn));
    }

    /** Bought at once from the product (not from the cart): the cart's count stays. */
    @Test
    public void buyNowKeepsTheCartCount() throws Exception {
        submit(false);
        // fromCart is false here, so the count seeded as 5 is expected unchanged.
        assertEquals(5L, SettingUtils.getSharedPreferences(ctx, "goodscartNum", -1L));
    }

    /** Paid when the test says so: the success screen opens (then the orders), the shop has the order paid. */
    @Test
    public void paidOpensSuccess() throws Exception {
        PaySdk.setAnswerPaid(true);
        OrderConfirmActivity confirm = submit(true);
        Intent success = shadowOf(confirm).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        PaySuccessActivity done = Robolectric.buildActivity(PaySuccessActivity.class, success).setup().get();
        done.findViewById(R.id.tv_search_order).performClick();
        assertEquals(OrderListActivity.class.getName(),
                shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        // The success intent's extras are not read, so the sn comes from the first order in local
        // storage.
        String sn = DBUtils.getInstance(ctx).getOrders(0).get(0).getOrder_sn();
        assertEquals(MicroShopApi.PAID, OrderStandIn.state(sn));
    }
}
