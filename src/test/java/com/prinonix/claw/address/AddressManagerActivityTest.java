/*
 * Drives AddressManagerActivity, started through ClawScreenTest's start, against two addresses a
 * host account adds first. The test sets the second address as default, deletes the first, and
 * returns an edited copy from ClawAddressEditActivity. After the first two steps it checks both
 * the screen and the list requestMyAddressList reads back through WwUserManager; after the edit it
 * checks the screen.
 */
package com.prinonix.claw.address;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinonix.claw.R;
import com.prinonix.claw.address.edit.ClawAddressEditActivity;
import com.prinonix.claw.util.JsonUtil;
import com.prinonix.claw.wawamanager.PrizesTestBase;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwAddress;
import com.prinonix.lib.sdk.user.WwUserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * A tall screen lets both rows be laid out, since a row that is not laid out has no view holder to
 * find.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class AddressManagerActivityTest extends PrizesTestBase {

    /**
     * Returns the row's default checkbox; it fails if the row has no bound view holder, so callers
     * first wait for one.
     */
    private static CheckBox isDefault(RecyclerView list, int row) {
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.default_check_cb);
    }

    /** Another address made the default, the first deleted, and an edited one merged back in its place. */
    @Test
    public void setsDefaultDeletesAndMergesAnEdit() throws Exception {
        loginHost("addresses");
        addAddress("甲");
        addAddress("乙");
        AddressManagerActivity activity = start(AddressManagerActivity.class, null);
        RecyclerView list = activity.findViewById(R.id.address_manager_rv);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // Data and layout must both be ready: two items in the adapter do not mean row 1 already
        // has a view holder.
        await(() -> adapter.getData().size() == 2 && list.findViewHolderForAdapterPosition(1) != null);

        // tap sends touch events through the window, so the checkbox reacts as it would to a
        // finger.
        tap(isDefault(list, 1));
        await(() -> isDefault(list, 1).isChecked() && !isDefault(list, 0).isChecked());
        // Read back from the server, entry 1 is 乙 and now carries isDefault 1.
        List<WwAddress> saved = call(cb -> WawaClient.getManager(WwUserManager.class).requestMyAddressList(cb));
        assertEquals("乙", saved.get(1).getName());
        assertEquals(1, saved.get(1).getIsDefault());

        // Deleting row 0 leaves one address on screen and one on the server.
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_tv));
        await(() -> adapter.getData().size() == 1);
        assertEquals(1, this.<List<WwAddress>>call(cb -> WawaClient.getManager(WwUserManager.class).requestMyAddressList(cb)).size());

        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.edit_tv));
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClawAddressEditActivity.class.getName(), edit.getComponent().getClassName());
        // A JSON round trip yields a separate copy of the row's address to rename, so the
        // adapter's own object is unchanged until the result comes back.
        WwAddress edited = JsonUtil.fromJson(JsonUtil.toJson(adapter.getData().get(0)), WwAddress.class);
        edited.setName("丙");
        // The rename returns as the edit screen's result; the list replaces row 0 with it instead
        // of adding a row, so the size stays 1.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra(ClawAddressEditActivity.RESULT_KEY, edited));
        await(() -> list.findViewHolderForAdapterPosition(0) != null
                && "丙".equals(((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name_tv)).getText().toString()));
        assertEquals(1, adapter.getData().size());
    }
}
