/*
 * Covers a caught doll from deposit to delivery. Server settings catchPercent 100 and shipSeconds
 * 0 are set before login, and one round is played. The doll is then ordered to a new address, the
 * order is tracked, and its receipt is confirmed. A second confirmation of the same order must
 * fail with code 11.
 */
package com.prinonix.lib.user;

import static org.junit.Assert.assertEquals;

import com.prinonix.lib.SdkTestBase;
import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwAddress;
import com.prinonix.lib.sdk.bean.WwEmptyResponse;
import com.prinonix.lib.sdk.bean.WwExpress;
import com.prinonix.lib.sdk.bean.prize.WwExpressOrder;
import com.prinonix.lib.sdk.bean.prize.WwUserWawaModel;
import com.prinonix.lib.sdk.user.WwUserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ShipOrderTest extends SdkTestBase {

    @Test
    public void caughtDollShippedTrackedAndConfirmedOnce() throws Exception {
        server.db.put("catchPercent", 100);
        server.db.put("shipSeconds", 0);
        login("shipper");
        playRound(3);
        WwUserManager users = WawaClient.getManager(WwUserManager.class);
        // List type 1 returns the deposited dolls and type 2 the orders being shipped, judged by
        // what each call returns here.
        WwUserWawaModel box = call(cb -> users.requestMyWawaList(1, cb));
        assertEquals(1, box.getDepositCount());
        WwAddress address = call(cb -> users.requestAddAddress(AddressTest.address("王五", "收货路 3 号"), cb));

        // The result map's orderId must match the order listed afterwards in the type 2 list.
        Map<String, String> created = call(cb -> users.requestCreateOrder(
                Collections.singletonList(box.getDepositList().get(0).getId()), address, "", "", cb));
        WwUserWawaModel shipping = call(cb -> users.requestMyWawaList(2, cb));
        // Ordering moves the doll out of deposit, so the type 2 list shows no deposits and the
        // order holding it.
        assertEquals(0, shipping.getDepositCount());
        WwExpressOrder order = shipping.getExpressList().get(0);
        assertEquals(created.get("orderId"), order.getOrderId());
        assertEquals(1, order.getStatus());
        assertEquals("企鹅公仔", order.getRecords().get(0).getName());
        // The express lookup is keyed by the order's express number and must report one doll.
        WwExpress express = call(cb -> users.requestExpressInfo(order.getExpressNo(), cb));
        assertEquals(order.getExpressNo(), express.getNumber());
        assertEquals(1, express.getWawaNum());

        SdkTestBase.<WwEmptyResponse>call(cb -> users.requestConfirmReceived(order.getOrderId(), cb));
        // Confirming receipt moves the order from status 1 to status 2.
        assertEquals(2, SdkTestBase.<WwUserWawaModel>call(cb -> users.requestMyWawaList(2, cb)).getExpressList().get(0).getStatus());
        // again stays 0 until a callback runs. Success sets -1, which ends the wait but fails the
        // assertion, and an error stores its code.
        AtomicInteger again = new AtomicInteger();
        users.requestConfirmReceived(order.getOrderId(), new DataCallback<WwEmptyResponse>() {
            public void onSuccess(WwEmptyResponse data) { again.set(-1); }
            public void onError(int code, Throwable error) { again.set(code); }
        });
        await(() -> again.get() != 0);
        assertEquals(11, again.get());
    }
}
