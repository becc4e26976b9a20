/*
 * Checks shipping: one deposited doll and a saved address are set up, all dolls are selected on
 * the prizes screen, and the order screen it starts shows the count, doll name and address.
 * Confirming finishes that screen, and the prizes screen then moves the doll from the deposit tab
 * to the ship tab, switches to that tab and shows it waiting to ship.
 */
package com.prinonix.claw.wawamanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.prinonix.claw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClawOrderConfirmActivityTest extends PrizesTestBase {

    /** A deposited doll is shipped to the default address; the prizes screen then shows the order waiting to ship. */
    @Test
    public void shipsTheChosenDollsToTheDefaultAddress() throws Exception {
        loginHost("ship");
        caught(1, 103);
        addAddress("收件人");
        MyPrizesClawActivity prizes = start(MyPrizesClawActivity.class, null);
        // The tab text carries the count, so this waits until the deposit list has loaded its one
        // doll.
        await(() -> "寄存(1)".equals(tab(prizes, 0)));
        prizes.findViewById(R.id.all_select).performClick();
        prizes.findViewById(R.id.button_ship).performClick();

        Intent order = shadowOf(prizes).getNextStartedActivity();
        // The confirm screen is started with the intent the prizes screen fired, so it receives
        // the chosen dolls.
        ClawOrderConfirmActivity confirm = start(ClawOrderConfirmActivity.class, order);
        assertEquals("共1件", text(confirm, R.id.ship_count));
        assertEquals("企鹅公仔", text(confirm, R.id.title));
        // The name is awaited while the count and title are checked at once, since the address is
        // loaded after the screen starts.
        await(() -> "收件人".equals(text(confirm, R.id.name)));
        // The address line joins province, city, district and street as addAddress stores them.
        assertEquals("浙江省杭州市西湖区收件人路1号", text(confirm, R.id.address));
        assertTrue(confirm.findViewById(R.id.address).getTop() >= confirm.findViewById(R.id.number).getBottom());
        confirm.findViewById(R.id.ship).performClick();
        await(confirm::isFinishing);

        ViewPager pager = prizes.findViewById(R.id.view_pager);
        // After shipping, the counts move from deposit to ship and the pager must also land on
        // item 1.
        await(() -> "发货(1)".equals(tab(prizes, 1)) && "寄存(0)".equals(tab(prizes, 0)) && pager.getCurrentItem() == 1);
        await(() -> inTab(prizes, T2FragmentClaw.class, R.id.title_send_tv) != null);
        assertEquals("待发货", ((TextView) inTab(prizes, T2FragmentClaw.class, R.id.title_send_tv)).getText().toString());
        assertEquals("兑换娃娃币", ((TextView) inTab(prizes, T2FragmentClaw.class, R.id.button_coin)).getText().toString());
    }
}
