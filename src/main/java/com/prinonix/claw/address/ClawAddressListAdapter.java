/*
 * Adapter for the manager screen's address rows. It is created empty and filled by setNewData, and
 * each holder binds one WwAddress and registers the row actions.
 */
package com.prinonix.claw.address;

import android.view.View;

import com.prinonix.claw.R;
import com.prinonix.claw.base.adapter.BindingListAdapter;
import com.prinonix.claw.base.adapter.BindingViewHolder;
import com.prinonix.claw.databinding.ClawItemAddressEditBinding;
import com.prinonix.lib.sdk.bean.WwAddress;

import java.util.ArrayList;

public class ClawAddressListAdapter extends
        BindingListAdapter<WwAddress, ClawAddressListAdapter.AddressViewHolder> {

    public ClawAddressListAdapter() {
        super(R.layout.claw_item_address_edit, new ArrayList<WwAddress>());
    }

    public static class AddressViewHolder extends BindingViewHolder<WwAddress, ClawItemAddressEditBinding>{

        public AddressViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindViewData(WwAddress address) {
            super.bindViewData(address);
            // A default row's checkbox is made unclickable and gets no listener, so only a
            // non-default row can ask to become default. Edit and delete are registered for every
            // row, matching the ids AddressManagerActivity dispatches on.
            if (address.isDefault()) {
                mBinding.defaultCheckCb.setClickable(false);
            } else {
                mBinding.defaultCheckCb.setClickable(true);
                addOnClickListener(R.id.default_check_cb);
            }
            addOnClickListener(R.id.edit_tv);
            addOnClickListener(R.id.delete_tv);
        }
    }
}
