/*
 * Follows a shipped order into its tracking dialog. The test sets up a caught doll, an address and
 * an order on the server. It then opens the prizes screen, finds the express button on the claw
 * tab and opens tracking. The dialog must show the company, status and doll count, a two-step
 * timeline with only the newest step selected, and a courier number whose link starts a dial
 * intent.
 */
package com.prinonix.claw.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.prinonix.claw.R;
import com.prinonix.claw.wawamanager.MyPrizesClawActivity;
import com.prinonix.claw.wawamanager.PrizesTestBase;
import com.prinonix.claw.wawamanager.T2FragmentClaw;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwAddress;
import com.prinonix.lib.sdk.user.WwUserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ClawExpressInfoFragmentTest extends PrizesTestBase {

    /** A shipped order's tracking: the newest step first and lit, and the courier's number dials. */
    @Test
    public void showsTheTimelineOfAShippedOrder() throws Exception {
        loginHost("express");
        // These server.db values shape the server's shipping replies. The phone number set here
        // reappears in the dial intent at the end.
        server.db.put("shipSeconds", 0);
        server.db.put("expressTel", "010-12345678");
        // The order needs a caught doll and an address before it can be created.
        caught(1, 102);
        WwAddress address = addAddress("收件人");
        // The explicit type argument tells call what the callback delivers; the returned order map
        // is not used.
        this.<Map<String, String>>call(cb -> WawaClient.getManager(WwUserManager.class).requestCreateOrder(Collections.singletonList(1), address, "", "", cb));

        MyPrizesClawActivity prizes = start(MyPrizesClawActivity.class, null);
        // The express button only exists once the tab has loaded the shipped order, so the test
        // waits for it.
        await(() -> inTab(prizes, T2FragmentClaw.class, R.id.button_express) != null);
        TextView express = (TextView) inTab(prizes, T2FragmentClaw.class, R.id.button_express);
        assertEquals("查看物流", express.getText().toString());
        express.performClick();

        // The dialog can be showing before its data arrives, so the wait also needs the company
        // text to be filled.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.express_company) != null
                && "顺丰速运".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.express_company)).getText().toString()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("在途中", ((TextView) dialog.findViewById(R.id.express_status)).getText().toString());
        assertEquals("共1个娃娃", ((TextView) dialog.findViewById(R.id.express_count)).getText().toString());
        RecyclerView timeline = dialog.findViewById(R.id.recycler_view);
        // The timeline has two steps. The first child must be the newest, "快件已揽收", and the only
        // selected one.
        await(() -> timeline.getChildCount() == 2);
        TextView newest = timeline.getChildAt(0).findViewById(R.id.info);
        assertEquals("快件已揽收", newest.getText().toString());
        assertTrue(newest.isSelected());
        assertFalse(timeline.getChildAt(1).findViewById(R.id.info).isSelected());

        TextView tel = dialog.findViewById(R.id.express_tel);
        ClickableSpan[] dial = ((Spanned) tel.getText()).getSpans(0, tel.getText().length(), ClickableSpan.class);
        // Fires the first clickable span directly, as a tap on the number would. The next started
        // activity must be ACTION_DIAL with a tel: URI, which opens the dialer rather than placing
        // a call.
        dial[0].onClick(tel);
        Intent call = shadowOf(prizes).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:010-12345678", call.getDataString());
    }
}
