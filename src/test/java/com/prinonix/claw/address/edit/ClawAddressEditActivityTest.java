/*
 * Drives the address form opened empty for adding, since newIntent gets a null address. Each test
 * fills the text fields and the area picker dialog, then saves from the toolbar menu. It then
 * checks the outcome: a validation alert, a finished screen whose result carries the new address,
 * or the default that the user manager reports afterwards. Every test starts from the form that
 * openAddForm opens after a host login.
 */
package com.prinonix.claw.address.edit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prinonix.claw.R;
import com.prinonix.claw.wawamanager.PrizesTestBase;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwAddress;
import com.prinonix.lib.sdk.user.WwUserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ClawAddressEditActivityTest extends PrizesTestBase {

    /**
     * Holds the form opened in openAddForm and is replaced before each test.
     */
    private ClawAddressEditActivity activity;

    /**
     * Logs a host user in and opens the add form before each test. Idling the main looper runs
     * work posted during start before the test touches any views.
     */
    @Before
    public void openAddForm() throws Exception {
        loginHost("buyer");
        activity = start(ClawAddressEditActivity.class,
                ClawAddressEditActivity.newIntent(RuntimeEnvironment.getApplication(), null));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks province, city and county in the area picker fed from R.raw.city. */
    private void pickArea(int province, int city, int county) {
        // Each call opens a new picker from the area text view, so ShadowDialog.getLatestDialog
        // returns the one just opened.
        activity.findViewById(R.id.select_area_name_tv).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView provinces = picker.findViewById(R.id.picker_province);
        // performItemClick with a null view picks a row by its position. The test relies on a
        // province pick filling the city column and a city pick filling the county column, so the
        // columns are clicked in that order.
        provinces.performItemClick(null, province, province);
        ListView cities = picker.findViewById(R.id.picker_city);
        cities.performItemClick(null, city, city);
        // A negative county skips the county column, for a city whose county list is empty.
        if (county >= 0) {
            ListView counties = picker.findViewById(R.id.picker_county);
            counties.performItemClick(null, county, county);
        }
        // Confirming writes the joined province, city and county names into the area text view.
        picker.findViewById(R.id.picker_confirm).performClick();
    }

    @Test
    public void areaPickerLinksItsColumns() {
        TextView area = activity.findViewById(R.id.select_area_name_tv);
        // Positions count from zero in the picker's rows from R.raw.city: the third province, its
        // second city and that city's second county give the joined name asserted below.
        pickArea(2, 1, 1);
        assertEquals("浙江省宁波市鄞州区", area.getText().toString());
        // A city without counties gives the province and city alone.
        pickArea(3, 2, -1);
        // The latest dialog is still the picker just confirmed, so its county column can be
        // checked after the choice.
        ListView counties = ShadowDialog.getLatestDialog().findViewById(R.id.picker_county);
        assertEquals(0, counties.getAdapter().getCount());
        assertEquals("广东省东莞市", area.getText().toString());
    }

    @Test
    public void savesOnlyAMainlandMobileNumber() throws Exception {
        ((EditText) activity.findViewById(R.id.recieve_name_et)).setText("张三");
        ((EditText) activity.findViewById(R.id.phone_et)).setText("1380013800");
        // Province 0, city 0 and county 2 produce the 北京市北京市朝阳区 prefix that the saved whole
        // address starts with.
        pickArea(0, 0, 2);
        ((EditText) activity.findViewById(R.id.detail_address_et)).setText("建国路1号");
        Toolbar toolbar = activity.getToolbar();
        // Calls the toolbar's menu listener directly with the save item, rather than clicking a
        // menu view.
        activity.onMenuItemClick(toolbar.getMenu().findItem(R.id.action_address_save));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // "1380013800" has ten digits, one short of the eleven in "13800138000", so saving stops
        // at an alert with this message.
        assertEquals("请输入正确手机号码", message.getText().toString());

        ((EditText) activity.findViewById(R.id.phone_et)).setText("13800138000");
        activity.onMenuItemClick(toolbar.getMenu().findItem(R.id.action_address_save));
        // Saving finishes asynchronously, so the test waits for the activity to finish before it
        // reads the result.
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result intent carries the saved address under the key "addressItem".
        WwAddress saved = (WwAddress) shadowOf(activity).getResultIntent().getSerializableExtra("addressItem");
        assertEquals("北京市北京市朝阳区建国路1号", saved.getWholeAddress());
        assertEquals("13800138000", saved.getPhone());
    }

    /** A second address saved with "设为默认" ticked is the default the manager and the order confirm ask for. */
    @Test
    public void secondAddressSavedAsDefaultBecomesTheDefault() throws Exception {
        // Adds 甲 first so that the address saved here is the second one. Ticking the default
        // checkbox must then move the default from 甲 to 乙.
        addAddress("甲");
        ((EditText) activity.findViewById(R.id.recieve_name_et)).setText("乙");
        ((EditText) activity.findViewById(R.id.phone_et)).setText("13800138000");
        pickArea(0, 0, 2);
        ((EditText) activity.findViewById(R.id.detail_address_et)).setText("建国路1号");
        ((CompoundButton) activity.findViewById(R.id.set_default_cb)).setChecked(true);
        activity.onMenuItemClick(activity.getToolbar().getMenu().findItem(R.id.action_address_save));
        await(activity::isFinishing);

        // call turns the callback-based request into a returned value. The returned address is the
        // one the SDK's user manager now reports as the default.
        WwAddress chosen = call(cb -> WawaClient.getManager(WwUserManager.class).requestDefaultAddress(cb));
        assertEquals("乙", chosen.getName());
    }
}
