/*
 * Checks the prizes screen's tab counts and the exchange of deposited dolls: two caught dolls give
 * a deposit count of 2 and zero elsewhere, and selecting all of them shows their total coin value.
 * After the dialog is confirmed, the dolls leave the deposit tab, one exchange entry appears, and
 * the player's coins grow by that total.
 */
package com.prinonix.claw.wawamanager;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.prinonix.claw.R;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwRich;
import com.prinonix.lib.sdk.user.WwUserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyPrizesClawActivityTest extends PrizesTestBase {

    /** The tabs count the dolls; all deposited dolls, once confirmed, are exchanged for their coins. */
    @Test
    public void tabsCountAndTheDepositExchangesForCoins() throws Exception {
        loginHost("prizes");
        caught(1, 101);
        // Two dolls of different kinds, 101 and 102, so the exchange total adds two separate
        // values.
        caught(2, 102);
        MyPrizesClawActivity activity = start(MyPrizesClawActivity.class, null);
        await(() -> "寄存(2)".equals(tab(activity, 0)));
        assertEquals("发货(0)", tab(activity, 1));
        assertEquals("兑换(0)", tab(activity, 2));

        TextView all = activity.findViewById(R.id.all_select);
        all.performClick();
        // 23 is the two dolls' values together, 15 + 8, matching the rise in coins checked at the
        // end.
        await(() -> "23".equals(((TextView) activity.findViewById(R.id.exchange_coin_tv)).getText().toString()));
        activity.findViewById(R.id.button_exchange).performClick();
        // The exchange waits for the latest dialog's confirm button; nothing changes before that
        // click.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();

        await(() -> "寄存(0)".equals(tab(activity, 0)) && "兑换(1)".equals(tab(activity, 2)));
        await(() -> inTab(activity, T3FragmentClaw.class, R.id.title_send_tv) != null);
        assertEquals("已兑换", ((TextView) inTab(activity, T3FragmentClaw.class, R.id.title_send_tv)).getText().toString());
        WwRich rich = call(cb -> WawaClient.getManager(WwUserManager.class).requestMyRichInfo(cb));
        // Coins after the exchange are 300 + 15 + 8 = 323, read back from the server through the
        // SDK.
        assertEquals(300 + 15 + 8, rich.getCoin());
    }
}
