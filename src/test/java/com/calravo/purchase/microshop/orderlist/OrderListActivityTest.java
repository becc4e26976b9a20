/*
 * Exercises the order list screen against orders made through OrderStandIn, finding each order's
 * row in the first pager tab's expandable list and tapping its action buttons by their text.
 * allTab builds OrderListActivity lazily and waits until the wanted order is in the adapter;
 * adapter and find locate that list and the order's group. Each action goes through a dialog or a
 * started intent, then the test waits until the shown status and OrderStandIn.state agree. A token
 * from OrderStandIn.TOKEN is set before each test so the list loads signed in.
 */
package com.calravo.purchase.microshop.orderlist;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.ShopStandIn;
import com.calravo.purchase.account.AccountUtils;
import com.calravo.purchase.microshop.OrderStandIn;
import com.calravo.purchase.microshop.logistics.LogisticsActivity;
import com.calravo.purchase.microshop.model.OrderModel;
import com.calravo.purchase.microshop.view.OrderButtonGroupView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ShopStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ShopStandIn.stop();
    }

    /**
     * Null until allTab first runs; JUnit makes a new test instance per test, so each test builds
     * its own activity while repeated allTab calls in one test reuse it.
     */
    private OrderListActivity activity;

    @Before
    public void signIn() {
        AccountUtils.setAuthToken(RuntimeEnvironment.getApplication(), OrderStandIn.TOKEN);
    }

    /** My orders opened, and its "all" tab's order list once the order shows in it. */
    private OrderListAdapter allTab(String orderSn) throws Exception {
        if (activity == null) {
            activity = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        }
        // Waits for the given order sn to appear, not just for a list, because a newer order shows
        // only after a refresh.
        ShopStandIn.idleUntil(() -> adapter() != null && find(adapter(), orderSn) >= 0);
        return adapter();
    }

    private OrderListAdapter adapter() {
        // This is FragmentPagerAdapter's tag form for the page at position 0 of orders_pager, the
        // all tab.
        Fragment tab = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.orders_pager + ":0");
        // Null until the tab fragment exists and has inflated its view, which the wait in allTab
        // polls for.
        if (tab == null || tab.getView() == null) return null;
        ExpandableListView list = ((OrderListPagerFragment.PullToRefreshExpandableListView) tab.getView().findViewById(R.id.orders_list)).getRefreshableView();
        return (OrderListAdapter) list.getExpandableListAdapter();
    }

    /**
     * Linear scan of groups by order sn; -1 when absent, which deletesAClosedOrder uses to see a
     * row gone.
     */
    private static int find(OrderListAdapter adapter, String orderSn) {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (((OrderModel) adapter.getGroup(i)).getOrder_sn().equals(orderSn)) return i;
        }
        return -1;
    }

    /** Taps the order's button with that text. */
    private void tap(OrderListAdapter adapter, String orderSn, String button) {
        int g = find(adapter, orderSn);
        // The button row is the group's last child view, built fresh here with no convert view and
        // no parent.
        OrderButtonGroupView row = (OrderButtonGroupView) adapter.getChildView(g, adapter.getChildrenCount(g) - 1, true, null, null);
        // Buttons are tried right, centre, then left, and the first whose text matches is clicked.
        for (TextView b : new TextView[]{row.getRightButtonView(), row.getCenterButtonView(), row.getLeftButtonView()}) {
            if (b.getText().toString().equals(button)) {
                b.performClick();
                return;
            }
        }
        // Carries the wanted text, so a failed run names the button that was not found.
        throw new AssertionError(button);
    }

    /** An order made at checkout shows; the refresh event shows a later one; a cancel asks a reason and closes the order. */
    @Test
    public void loadsRefreshesAndCancelsWithReason() throws Exception {
        String first = OrderStandIn.unpaid();
        OrderListAdapter adapter = allTab(first);
        // Status 1 is what a freshly made unpaid order shows in the list.
        assertEquals(1, ((OrderModel) adapter.getGroup(find(adapter, first))).getOrder_current_status());

        String second = OrderStandIn.unpaid();
        // The second allTab call reuses the same activity and relies on this event to make it load
        // the newer order.
        EventBus.getDefault().post(OrderListRefreshEvent.REFRESH_ORDER_LIST);
        adapter = allTab(second);

        tap(adapter, first, "取消订单");
        Dialog reasons = ShadowDialog.getLatestDialog();
        // A reason option is chosen before commit, since the cancel goes through this reason
        // dialog.
        reasons.findViewById(R.id.reason_cancel_2).performClick();
        reasons.findViewById(R.id.tv_dialog_commit).performClick();
        // adapter is reassigned above, so the lambda needs this effectively final copy.
        OrderListAdapter shown = adapter;
        // The shown status must reach 6 after the cancel, and OrderStandIn.state is then expected
        // to report the same 6.
        ShopStandIn.idleUntil(() -> ((OrderModel) shown.getGroup(find(shown, first))).getOrder_current_status() == 6);
        assertEquals(6, OrderStandIn.state(first));
        assertEquals("取消成功，交易关闭", ShadowToast.getTextOfLatestToast());
    }

    /** A shipped order's receipt is confirmed after the prompt. */
    @Test
    public void confirmsReceipt() throws Exception {
        String sn = OrderStandIn.shipped();
        OrderListAdapter adapter = allTab(sn);
        tap(adapter, sn, "确认收货");
        ShadowDialog.getLatestDialog().findViewById(R.id.micro_tips_commit).performClick();
        // Both sides must reach 4: OrderStandIn's state for the order and the status the adapter
        // shows.
        ShopStandIn.idleUntil(() -> OrderStandIn.state(sn) == 4 && ((OrderModel) adapter.getGroup(find(adapter, sn))).getOrder_current_status() == 4);
        assertEquals("确认收货成功！", ShadowToast.getTextOfLatestToast());
    }

    /** A closed order is deleted after the prompt and leaves the list. */
    @Test
    public void deletesAClosedOrder() throws Exception {
        String sn = OrderStandIn.unpaid();
        // Cancelled through OrderStandIn.act before the list loads, so the order already shows
        // closed with its delete button.
        OrderStandIn.act("cancellation_of_order", sn);
        OrderListAdapter adapter = allTab(sn);
        tap(adapter, sn, "删除订单");
        ShadowDialog.getLatestDialog().findViewById(R.id.micro_tips_commit).performClick();
        ShopStandIn.idleUntil(() -> find(adapter, sn) < 0);
        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
    }

    /** "Check logistics" opens the parcel's carrier, products and steps. */
    @Test
    public void showsLogistics() throws Exception {
        String sn = OrderStandIn.shipped();
        tap(allTab(sn), sn, "查看物流");
        // The started intent carries the order sn and is then used to build LogisticsActivity
        // directly.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(sn, opened.getStringExtra("order_sn"));
        LogisticsActivity logistics = Robolectric.buildActivity(LogisticsActivity.class, opened).setup().get();
        android.widget.ListView traces = logistics.findViewById(R.id.orders_traces);
        ShopStandIn.idleUntil(() -> traces.getAdapter() != null);
        assertEquals(1, traces.getAdapter().getCount());
        assertEquals(1, ((android.widget.ListView) logistics.findViewById(R.id.orders_products)).getAdapter().getCount());
        // The shipping number must end in "SF" plus the sn without its first two characters; an sn
        // "XY42" would give an ending "SF42".
        assertTrue(((TextView) logistics.findViewById(R.id.orders_shipping_sn)).getText().toString().endsWith("SF" + sn.substring(2)));
    }
}
