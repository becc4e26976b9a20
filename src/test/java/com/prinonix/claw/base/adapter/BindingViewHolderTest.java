/*
 * Checks that a BindingViewHolder made around a row inflated by a plain LayoutInflater, not by
 * DataBindingUtil, still gets that row's data binding. The test binds an address and checks that
 * the row's name, phone and default views show it.
 */
package com.prinonix.claw.base.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import com.prinonix.claw.R;
import com.prinonix.claw.databinding.ClawItemAddressEditBinding;
import com.prinonix.lib.sdk.bean.WwAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindingViewHolderTest {

    /** A plainly inflated address row is bound through the mapper by its root tag; BR.item fills it. */
    @Test
    public void addressRowBindsItsItemThroughTheMapper() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Inflated without data binding and detached from any parent, so the holder must find or
        // create the binding itself.
        View row = LayoutInflater.from(activity).inflate(R.layout.claw_item_address_edit, null, false);
        BindingViewHolder<WwAddress, ClawItemAddressEditBinding> holder = new BindingViewHolder<>(row);

        WwAddress address = new WwAddress();
        address.setName("Li Lei");
        address.setPhone("13800000000");
        // An isDefault of 1 is expected to show as a checked default box.
        address.setIsDefault(1);
        holder.bindViewData(address);

        // getBinding returns the binding attached to the row's root, so assertSame proves the
        // holder uses that same instance.
        ClawItemAddressEditBinding binding = DataBindingUtil.getBinding(row);
        assertSame(holder.mBinding, binding);
        assertEquals("Li Lei", binding.nameTv.getText().toString());
        assertEquals("13800000000", binding.phoneTv.getText().toString());
        assertTrue(binding.defaultCheckCb.isChecked());
    }
}
