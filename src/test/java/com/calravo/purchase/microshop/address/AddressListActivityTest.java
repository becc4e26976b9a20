/*
 * Exercises the address list screen and its add/edit page for the user logged in with the token
 * tok-alice, checking each change against the addresses the server holds for user id 1001. An add
 * goes through the list's add button, a started AddressActivity, the three-level area dialog, and
 * the result handed back to the list. Default, edit and delete are driven from the list's rows.
 * Server state is read back through MicroShopApi and matched by user name.
 */
package com.calravo.purchase.microshop.address;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.calravo.purchase.R;
import com.calravo.purchase.ShopStandIn;
import com.calravo.purchase.account.AccountUtils;
import com.calravo.stub.shop.MicroShopApi;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressListActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ShopStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ShopStandIn.stop();
    }

    /**
     * populateItems lays out the rows so getChildAt can return them; the click passes the row
     * view, its position, and an id equal to the position.
     */
    private static void pick(ListView list, int position) {
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** Adds an address on the address screen (area picked province, city, district); the list shows it. */
    private static void add(AddressListActivity list, String name, String street) throws Exception {
        list.findViewById(R.id.micro_address_add).performClick();
        // The list starts AddressActivity for a result; the recorded intent builds the page and
        // later routes the result back to the list.
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        AddressActivity page = Robolectric.buildActivity(AddressActivity.class, add).setup().get();
        ((EditText) page.findViewById(R.id.micro_address_name)).setText(name);
        ((EditText) page.findViewById(R.id.micro_address_phone)).setText("13800000001");
        ((EditText) page.findViewById(R.id.micro_address_street)).setText(street);
        page.findViewById(R.id.micro_address_area).performClick();
        // The area picker is the latest dialog; its content's first child is the ListView offered
        // for each level.
        Dialog areas = ShadowDialog.getLatestDialog();
        ListView l = (ListView) ((ViewGroup) areas.findViewById(android.R.id.content)).getChildAt(0);
        // The ListView is laid out again on each pick, so three picks of entry 0 choose province,
        // then city, then district in turn.
        pick(l, 0);
        pick(l, 0);
        pick(l, 0);
        page.findViewById(R.id.micro_address_save).performClick();
        // Waiting until the page finishes ensures that its result intent is set before it is
        // passed on.
        ShopStandIn.idleUntil(page::isFinishing);
        // Delivers the page's result to the list under the original request intent, as the system
        // would on return; the list's row count then grows.
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, shadowOf(page).getResultIntent());
    }

    /** A user adds two addresses, makes the second the default, edits and deletes the first. */
    @Test
    public void addEditDeleteDefault() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // The token is set before the list is built, so its first load already runs as this user.
        AccountUtils.setAuthToken(ctx, "tok-alice");
        final AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        final ListView rows = list.getListView();
        add(list, "甲", "建国路1号");
        ShopStandIn.idleUntil(() -> rows.getAdapter().getCount() == 1);
        add(list, "乙", "长安街2号");
        ShopStandIn.idleUntil(() -> rows.getAdapter().getCount() == 2);
        // Lays out both rows so that the clicks below can reach row 0 (甲) and row 1 (乙).
        shadowOf(rows).populateItems();

        rows.getChildAt(1).findViewById(R.id.ll_set_default_address).performClick();
        // server("乙") is null until the server has the row, so it is checked before is_default is
        // read; making 乙 the default must leave 甲 at "0".
        ShopStandIn.idleUntil(() -> server("乙") != null && "1".equals(server("乙").getString("is_default")));
        assertEquals("0", server("甲").getString("is_default"));

        // The edit page's result is never delivered to the list, so the change is checked on the
        // server, not in the row.
        rows.getChildAt(0).findViewById(R.id.tv_edit).performClick();
        Intent edit = shadowOf(list).getNextStartedActivityForResult().intent;
        AddressActivity page = Robolectric.buildActivity(AddressActivity.class, edit).setup().get();
        ((EditText) page.findViewById(R.id.micro_address_street)).setText("建国路9号");
        page.findViewById(R.id.micro_address_save).performClick();
        ShopStandIn.idleUntil(() -> "建国路9号".equals(server("甲").getString("street")));

        rows.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        // Deleting asks for confirmation in a dialog; micro_tips_commit confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.micro_tips_commit).performClick();
        ShopStandIn.idleUntil(() -> rows.getAdapter().getCount() == 1);
        assertEquals(1, addresses().size());
        assertEquals("乙", addresses().get(0).getString("user_name"));
    }

    /** The user's addresses on the stand-in. */
    private static List<JSONObject> addresses() {
        return MicroShopApi.of(ShopStandIn.server()).addresses("1001");
    }

    /**
     * A linear search by user name that returns null when nothing matches, which the waits above
     * read as not yet saved.
     */
    private static JSONObject server(String name) {
        for (JSONObject a : addresses()) {
            if (a.getString("user_name").equals(name)) {
                return a;
            }
        }
        return null;
    }
}
