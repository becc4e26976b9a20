/*
 * Tests the shopping cart screen for a guest, whose cart rows live in the local database reached
 * through DBUtils, with the ShopStandIn server running for the class. The test empties the cart
 * and inserts three rows across two shops. It then opens the cart and checks the +1 button,
 * deletion in edit mode and clearing the invalid goods. Every result is read back from the
 * database with buyNum rather than from the views.
 */
package com.calravo.purchase.microshop.goodscart;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.ShopStandIn;
import com.calravo.purchase.app.storage.db.DBUtils;
import com.calravo.purchase.app.storage.db.autogen.Product;
import com.calravo.purchase.app.storage.db.autogen.Shop;
import com.calravo.purchase.microshop.OrderStandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsCartListActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ShopStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ShopStandIn.stop();
    }

    /**
     * Builds an unsaved cart row with version fixed at "1" and a Shop carrying only its id, which
     * is what places the row under its shop's group.
     */
    private static Product row(String productId, String skuId, String shopId, String num) {
        Product p = new Product();
        p.setProduct_id(productId);
        p.setProduct_sku_id(skuId);
        p.setVersion("1");
        p.setBuy_num(num);
        Shop shop = new Shop();
        shop.setShop_id(shopId);
        p.setShop(shop);
        return p;
    }

    /** The count of the SKU's cart row, or null. */
    private static String buyNum(DBUtils db, String skuId) {
        // Only page 0 of the cart is searched, one list per shop; a row on a later page would read
        // as null.
        for (List<Product> shop : db.getShoppingCart(0)) {
            for (Product p : shop) {
                if (p.getProduct_sku_id().equals(skuId)) {
                    return p.getBuy_num();
                }
            }
        }
        return null;
    }

    /** The view with this id in the first child row of the group that has one. */
    private static View child(ExpandableListView list, int group, int id) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int i = 0; i < adapter.getChildrenCount(group); i++) {
            // getChildView is called without a convertView, so each call inflates a fresh row;
            // rows whose layout lacks the id are skipped.
            View v = adapter.getChildView(group, i, false, null, list).findViewById(id);
            if (v != null) {
                return v;
            }
        }
        // Fails the test instead of returning null, so a missing row shows up at its lookup.
        throw new AssertionError("no such row");
    }

    /** A guest's cart: shops, +1 saved at once, a row deleted in edit mode, the invalid goods cleared. */
    @Test
    public void guestCartEdit() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        DBUtils db = DBUtils.getInstance(ctx);
        // DBUtils keeps the database across tests, so the cart is emptied before the rows are
        // inserted.
        OrderStandIn.emptyCart(db);
        db.insertShoppingCart(Arrays.asList(row("m1", "m1-1", "s1", "2"), row("m3", "m3-1", "s2", "1"),
                row("m5", "m5-1", "s2", "1")));
        final GoodsCartListActivity cart = Robolectric.buildActivity(GoodsCartListActivity.class).setup().get();
        final ExpandableListView list = cart.getCartListView();
        ShopStandIn.idleUntil(() -> list.getExpandableListAdapter().getGroupCount() == 4);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // two shops, the invalid-goods bar, the recommend group
        assertEquals("失效宝贝( 1 )", ((TextView) adapter.getGroupView(2, false, null, list)
                .findViewById(R.id.invalid_products)).getText().toString());

        // +1 on s1's m1 takes its count from 2 to 3, and the database must hold 3, not only the
        // view.
        child(list, 0, R.id.micro_add).performClick();
        ShopStandIn.idleUntil(() -> "3".equals(buyNum(db, "m1-1")));
        assertEquals("3", buyNum(db, "m1-1"));

        cart.getPresenter().toggleEditMode();
        // Edit mode shows the select control; the first selectable row of group 1 (shop s2) is m3,
        // the row the delete then removes.
        child(list, 1, R.id.micro_edit_select).performClick();
        cart.findViewById(R.id.micro_cart_delete).performClick();
        // After the delete the group count drops from 4 to 2, and the checks below show that only
        // m3 left the database.
        ShopStandIn.idleUntil(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals(null, buyNum(db, "m3-1"));
        assertEquals("3", buyNum(db, "m1-1"));
        assertEquals("1", buyNum(db, "m5-1"));

        // Group 1 is now the invalid-goods bar; tapping it starts the invalid-goods screen for a
        // result.
        list.getExpandableListAdapter().getGroupView(1, false, null, list).findViewById(R.id.invalid_products).performClick();
        GoodsCartPositiveListActivity invalid = Robolectric.buildActivity(GoodsCartPositiveListActivity.class,
                shadowOf(cart).getNextStartedActivityForResult().intent).setup().get();
        invalid.findViewById(R.id.clear_goodscart).performClick();
        // The clear acts on the database straight away, so no wait is needed before m5 reads null.
        assertEquals(null, buyNum(db, "m5-1"));
        // Result code 1 is what the cart receives back, together with the screen finishing.
        assertEquals(1, shadowOf(invalid).getResultCode());
        assertTrue(invalid.isFinishing());
    }
}
