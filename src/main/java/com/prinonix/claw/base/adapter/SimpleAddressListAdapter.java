/*
 * Lists addresses in the claw_item_address layout. Each row's address text is built in code, so a
 * default address gets a tinted tag in front of it.
 */
package com.prinonix.claw.base.adapter;

import android.view.View;

import com.prinonix.claw.R;
import com.prinonix.claw.databinding.ClawItemAddressBinding;
import com.prinonix.claw.util.ClawSpannable;
import com.prinonix.lib.sdk.bean.WwAddress;

import java.util.List;

public class SimpleAddressListAdapter extends BindingListAdapter<WwAddress, SimpleAddressListAdapter.RecordViewHolder> {

    public SimpleAddressListAdapter(List<WwAddress> data) {
        super(R.layout.claw_item_address, data);
    }

    class RecordViewHolder extends BindingViewHolder<WwAddress, ClawItemAddressBinding> {

        public RecordViewHolder(View view) {
            super(view);
        }

        @Override
        public void bindViewData(WwAddress item) {
            mBinding.setItem(item);
            mBinding.executePendingBindings();
            // Set after the flush so that an earlier binding pass does not overwrite this composed
            // text.
            mBinding.addressTv.setText(getDefaultWholeAdress(item));
            super.bindViewData(item);
        }

        /**
         * For a default address whose whole address is "X", returns "[默认地址] X" with the tag tinted
         * claw_color_367fff; otherwise returns the whole address as it is.
         */
        public CharSequence getDefaultWholeAdress(WwAddress address) {
            String wholeAddress = address.getWholeAddress();
            CharSequence result = wholeAddress;
            if (address.isDefault()) {
                String defaultAddress = "[默认地址] " + wholeAddress;
                result = ClawSpannable.tintText(mContext, defaultAddress,
                        "[默认地址] ", R.color.claw_color_367fff);
            }
            return result;
        }
    }

}
