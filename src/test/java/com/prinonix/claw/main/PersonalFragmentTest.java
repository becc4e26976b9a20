/*
 * Checks the profile tab after one round played in room 1: it shows the player's nickname, a
 * caught-doll count of 1 and the balance left, and its rows start the prizes screen and a charge
 * web page. The nickname comes from the login helper, which builds it as "nick-" plus the account.
 */
package com.prinonix.claw.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calravo.purchase.webview.MyWebViewActivity;
import com.calravo.purchase.webview.component.WebViewParams;
import com.prinonix.claw.ClawScreenTest;
import com.prinonix.claw.R;
import com.prinonix.claw.base.app.AvatarSdkManager;
import com.prinonix.claw.wawamanager.MyPrizesClawActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest extends ClawScreenTest {

    /** After one caught doll, the profile tab shows the player, one doll and the coins left; its rows open their pages. */
    @Test
    public void profileShowsDollsAndCoins() throws Exception {
        loginHost("profile");
        // With catchPercent at 100 in the server's data, the round played next ends in a catch,
        // which the count of 1 checks.
        server.db.put("catchPercent", 100);
        playRound(1);

        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.personal_tab).performClick();
        // The null check is needed because the tab's views exist only after the click; 280 matches
        // the 300 coins the prizes test starts from, less one 20-coin play.
        await(() -> main.findViewById(R.id.remain_balance) != null
                && "余额：280".equals(((TextView) main.findViewById(R.id.remain_balance)).getText().toString())
                && "1".equals(((TextView) main.findViewById(R.id.reward_tv)).getText().toString()));
        assertEquals("nick-profile", ((TextView) main.findViewById(R.id.name_tv)).getText().toString());

        main.findViewById(R.id.profile_my_doll).performClick();
        assertEquals(MyPrizesClawActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.person_go_to_pay).performClick();
        Intent charge = shadowOf(main).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), charge.getComponent().getClassName());
        // The charge page's URL and title travel as a serialized WebViewParams under KEY_PARAMS.
        WebViewParams page = (WebViewParams) charge.getSerializableExtra(MyWebViewActivity.KEY_PARAMS);
        assertEquals(AvatarSdkManager.getInstance().getChargeUrl(), page.getUrl());
        assertEquals("充值", page.getTitle());
    }
}
