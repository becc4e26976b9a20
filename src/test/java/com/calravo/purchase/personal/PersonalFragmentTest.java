package com.calravo.purchase.personal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.core.activity.BaseCoreActivity;
import com.calravo.purchase.R;
import com.calravo.purchase.ShopStandIn;
import com.calravo.purchase.account.AccountUtils;
import com.calravo.purchase.account.CalravoAuthActivity;
import com.calravo.purchase.account.SettingsActivity;
import com.calravo.purchase.account.UserInfoActivity;
import com.calravo.purchase.app.model.Sex;
import com.calravo.purchase.app.storage.sp.CalravoConfiguration;
import com.calravo.purchase.favorite.FavoriteActivity;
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

import static org.junit.Assert.assertEquals;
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

    private static String openedBy(BaseCoreActivity host, PersonalFragment tab, int id) {
        tab.getView().findViewById(id).performClick();
        return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
    }

    /** Signed out, then signed in through the sign-in screen; each entry opens its screen; the theme switches. */
    @Test
    public void showsLoginStateAndOpensItsTargets() throws Exception {
        BaseCoreActivity host = Robolectric.buildActivity(BaseCoreActivity.class).setup().get();
        PersonalFragment tab = new PersonalFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        TextView name = tab.getView().findViewById(R.id.personalNickName);
        assertEquals("未登录", name.getText().toString());
        LinearLayout hotApps = tab.getView().findViewById(R.id.personalHotApps);
        ShopStandIn.idleUntil(() -> hotApps.getChildCount() == 2);
        assertEquals("省钱日历", ((TextView) hotApps.getChildAt(0)).getText().toString());

        tab.getView().findViewById(R.id.personalLogin).performClick();
        Intent signIn = shadowOf(host).getNextStartedActivity();
        assertEquals(CalravoAuthActivity.class.getName(), signIn.getComponent().getClassName());
        assertEquals(CalravoAuthActivity.AUTH_LOGIN, signIn.getIntExtra("auth_type", 0));
        CalravoAuthActivity auth = Robolectric.buildActivity(CalravoAuthActivity.class, signIn).setup().get();
        ((EditText) auth.findViewById(R.id.authPhone)).setText("13800000001");
        ((EditText) auth.findViewById(R.id.authPassword)).setText("alice123");
        auth.findViewById(R.id.authSubmit).performClick();
        ShopStandIn.idleUntil(auth::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        assertEquals("tok-alice", AccountUtils.getAuthToken(host));
        assertEquals("alice", name.getText().toString());
        assertEquals(View.GONE, tab.getView().findViewById(R.id.personalAuthButtons).getVisibility());

        assertEquals(UserInfoActivity.class.getName(), openedBy(host, tab, R.id.personalAvatar));
        assertEquals(OrderListActivity.class.getName(), openedBy(host, tab, R.id.personalOrders));
        assertEquals(GoodsCartListActivity.class.getName(), openedBy(host, tab, R.id.personalCart));
        assertEquals(FavoriteActivity.class.getName(), openedBy(host, tab, R.id.personalFavorites));
        assertEquals(DownLoadActivity.class.getName(), openedBy(host, tab, R.id.personalAppWall));
        assertEquals(AboutUsActivity.class.getName(), openedBy(host, tab, R.id.personalAboutUs));
        assertEquals(SettingsActivity.class.getName(), openedBy(host, tab, R.id.personalSettings));

        CalravoConfiguration.getInstance().setSex(host, Sex.SEX_BOY);
        tab.getView().findViewById(R.id.personalTheme).performClick();
        assertEquals(Sex.SEX_GIRL, CalravoConfiguration.getInstance().getSex(host));
        assertEquals("切换主题（当前：女生）", ((TextView) tab.getView().findViewById(R.id.personalTheme)).getText().toString());
    }
}
