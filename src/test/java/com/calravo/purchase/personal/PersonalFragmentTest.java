/*
 * Exercises the personal tab of MainActivity: signed out it shows the not-signed-in name and loads
 * two hot apps, signing in through CalravoAuthActivity updates the same views in place, each entry
 * row starts its screen, and the theme row flips the stored sex and rebuilds the tab. The sex is
 * set to boy before the host is built, so the theme label's starting value is known. personalTab
 * idles the main looper before looking the fragment up, and openedBy consumes one started intent
 * per tap.
 */
package com.calravo.purchase.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.ShopStandIn;
import com.calravo.purchase.account.AccountUtils;
import com.calravo.purchase.account.CalravoAuthActivity;
import com.calravo.purchase.account.SettingsActivity;
import com.calravo.purchase.account.UserInfoActivity;
import com.calravo.purchase.app.model.Sex;
import com.calravo.purchase.app.storage.sp.CalravoConfiguration;
import com.calravo.purchase.favorite.FavoriteActivity;
import com.calravo.purchase.main.IMainPresenter;
import com.calravo.purchase.main.MainActivity;
import com.calravo.purchase.microshop.goodscart.GoodsCartListActivity;
import com.calravo.purchase.microshop.orderlist.OrderListActivity;
import com.calravo.purchase.personal.aboutus.AboutUsActivity;
import com.calravo.purchase.personal.downloadapp.DownLoadActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ShopStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ShopStandIn.stop();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so consecutive calls each read the
     * intent from their own click.
     */
    private static String openedBy(MainActivity host, PersonalFragment tab, int id) {
        tab.getView().findViewById(id).performClick();
        return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
    }

    private static PersonalFragment personalTab(MainActivity host) {
        // Idling runs any queued fragment transaction, so the lookup finds the tab, also after the
        // theme switch has replaced it.
        shadowOf(Looper.getMainLooper()).idle();
        return (PersonalFragment) host.getSupportFragmentManager().findFragmentByTag(IMainPresenter.TAG_TAB_PERSONAL);
    }

    /** The personal tab of the main screen: signed out, then signed in through the sign-in screen; each entry opens its screen; the theme switch rebuilds the tabs. */
    @Test
    public void showsLoginStateAndOpensItsTargets() throws Exception {
        CalravoConfiguration.getInstance().setSex(RuntimeEnvironment.getApplication(), Sex.SEX_BOY);
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        host.findViewById(R.id.main_tab_personal).performClick();
        PersonalFragment tab = personalTab(host);
        TextView name = tab.getView().findViewById(R.id.personalNickName);
        assertEquals("未登录", name.getText().toString());
        LinearLayout hotApps = tab.getView().findViewById(R.id.personalHotApps);
        ShopStandIn.idleUntil(() -> hotApps.getChildCount() == 2);
        assertEquals("省钱日历", ((TextView) hotApps.getChildAt(0)).getText().toString());

        tab.getView().findViewById(R.id.personalLogin).performClick();
        Intent signIn = shadowOf(host).getNextStartedActivity();
        assertEquals(CalravoAuthActivity.class.getName(), signIn.getComponent().getClassName());
        // getIntExtra returns 0 when auth_type is missing, so a missing extra fails this check.
        assertEquals(CalravoAuthActivity.AUTH_LOGIN, signIn.getIntExtra("auth_type", 0));
        CalravoAuthActivity auth = Robolectric.buildActivity(CalravoAuthActivity.class, signIn).setup().get();
        ((EditText) auth.findViewById(R.id.authPhone)).setText("13800000001");
        ((EditText) auth.findViewById(R.id.authPassword)).setText("alice123");
        auth.findViewById(R.id.authSubmit).performClick();
        // The sign-in screen closes itself after a successful sign-in; only then are its result
        // code and the stored token checked.
        ShopStandIn.idleUntil(auth::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        assertEquals("tok-alice", AccountUtils.getAuthToken(host));
        // name was taken from the tab before sign-in, so this shows the same view was updated
        // without a rebuild.
        assertEquals("alice", name.getText().toString());
        assertEquals(View.GONE, tab.getView().findViewById(R.id.personalAuthButtons).getVisibility());

        assertEquals(UserInfoActivity.class.getName(), openedBy(host, tab, R.id.personalAvatar));
        assertEquals(OrderListActivity.class.getName(), openedBy(host, tab, R.id.personalOrders));
        assertEquals(GoodsCartListActivity.class.getName(), openedBy(host, tab, R.id.personalCart));
        assertEquals(FavoriteActivity.class.getName(), openedBy(host, tab, R.id.personalFavorites));
        assertEquals(DownLoadActivity.class.getName(), openedBy(host, tab, R.id.personalAppWall));
        assertEquals(AboutUsActivity.class.getName(), openedBy(host, tab, R.id.personalAboutUs));
        assertEquals(SettingsActivity.class.getName(), openedBy(host, tab, R.id.personalSettings));

        assertEquals("切换主题（当前：男生）", ((TextView) tab.getView().findViewById(R.id.personalTheme)).getText().toString());
        tab.getView().findViewById(R.id.personalTheme).performClick();
        // One tap on the theme row switches the stored sex from boy to girl.
        assertEquals(Sex.SEX_GIRL, CalravoConfiguration.getInstance().getSex(host));
        PersonalFragment rebuilt = personalTab(host);
        // The switch must leave a new fragment instance, so the old tab's views are no longer the
        // ones shown.
        assertNotSame(tab, rebuilt);
        assertEquals("切换主题（当前：女生）", ((TextView) rebuilt.getView().findViewById(R.id.personalTheme)).getText().toString());
    }
}
