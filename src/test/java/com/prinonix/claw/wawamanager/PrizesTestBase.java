/*
 * Helpers for prize-screen tests: caught writes a doll straight into the server's data for the
 * logged-in user, addAddress saves an address through the SDK, and tab and inTab read what the
 * prizes screen shows. caught and addAddress both need a user logged in before they run.
 */
package com.prinonix.claw.wawamanager;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.prinonix.claw.ClawScreenTest;
import com.prinonix.claw.R;
import com.prinonix.claw.UserCache;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwAddress;
import com.prinonix.lib.sdk.user.WwUserManager;

/** The prize screens over dolls a player has caught. */
public abstract class PrizesTestBase extends ClawScreenTest {

    /** A doll of kind wid, caught by the logged-in player and kept in the deposit box. */
    protected void caught(int id, int wid) {
        JSONObject doll = new JSONObject();
        doll.put("id", id);
        // Reads the uid from the user cache, so a doll added before login has no owner to use.
        doll.put("uid", UserCache.getUserInfo().getWUid());
        doll.put("wid", wid);
        // State 1 is the value these tests use for a doll kept in the deposit box; the caught time
        // is the current clock.
        doll.put("state", 1);
        doll.put("caught", System.currentTimeMillis());
        server.db.getJSONArray("dolls").add(doll);
    }

    /**
     * Saves a fixed address through the SDK and returns the stored address; the street is the name
     * plus "路1号", so tests can predict the full line.
     */
    protected WwAddress addAddress(String name) throws InterruptedException {
        WwAddress address = new WwAddress();
        address.setName(name);
        address.setPhone("13800138000");
        address.setProvince("浙江省");
        address.setCity("杭州市");
        address.setDistrict("西湖区");
        address.setAddress(name + "路1号");
        return call(cb -> WawaClient.getManager(WwUserManager.class).requestAddAddress(address, cb));
    }

    protected static String tab(MyPrizesClawActivity activity, int index) {
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        TabLayout.Tab tab = tabs.getTabAt(index);
        // Returns null for an index with no tab; String.valueOf turns the tab's CharSequence text
        // into a plain String.
        return tab == null ? null : String.valueOf(tab.getText());
    }

    /** The shown view with this id in the list of the tab's fragment, or null. */
    protected static View inTab(MyPrizesClawActivity activity, Class<? extends Fragment> tab, int id) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Fragments of the wrong class or with no view yet are skipped, so a tab not yet
            // created yields null rather than an error.
            if (tab.isInstance(fragment) && fragment.getView() != null) {
                RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
                // Only rows currently laid out in the list are searched, so views of rows scrolled
                // off screen are not found.
                for (int i = 0; i < list.getChildCount(); i++) {
                    View view = list.getChildAt(i).findViewById(id);
                    if (view != null && view.getVisibility() == View.VISIBLE) return view;
                }
            }
        }
        return null;
    }
}
