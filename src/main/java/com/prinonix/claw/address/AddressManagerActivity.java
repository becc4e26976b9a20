/*
 * Manages the user's shipping addresses. AddressPresenter loads the list into
 * ClawAddressListAdapter, and row clicks either ask the presenter to set a default or delete, or
 * open ClawAddressEditActivity. Presenter callbacks return the clicked position, so the matching
 * row is updated or removed, and editor results are merged by updateAddressList.
 */
package com.prinonix.claw.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.prinonix.claw.R;
import com.prinonix.claw.address.edit.ClawAddressEditActivity;
import com.prinonix.claw.base.mvp.BaseBindMvpActivity;
import com.prinonix.claw.databinding.ClawActivityAddressManagerBinding;
import com.prinonix.claw.widget.DividerDecoration;
import com.prinonix.lib.sdk.bean.WwAddress;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.ArrayList;
import java.util.List;

public class AddressManagerActivity extends BaseBindMvpActivity<AddressPresenter,
        ClawActivityAddressManagerBinding> implements ClawAddressContract.IManagerView {
    ClawAddressListAdapter addressListAdapter;

    public static void open(Context context) {
        context.startActivity(new Intent(context, AddressManagerActivity.class));
    }

    @Override
    protected int requestNavigationIcon() {
        return R.mipmap.claw_ic_back;
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.claw_activity_address_manager;
    }

    @Override
    protected void initView(View rootView) {
        setTitle("管理收货地址");
        mBinding.addAddressBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No address is passed here, unlike the edit action; both use request code 1, so
                // onActivityResult handles them the same way.
                startActivityForResult(ClawAddressEditActivity.newIntent(getActivityContext(),
                        null), 1);
            }
        });
    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        addressListAdapter = new ClawAddressListAdapter();
        mBinding.addressManagerRv.setLayoutManager(new LinearLayoutManager(this));
        mBinding.addressManagerRv.addItemDecoration(new DividerDecoration(this, 7));
        mBinding.addressManagerRv.setHasFixedSize(true);
        mBinding.addressManagerRv.setAdapter(addressListAdapter);
        // Dispatches on the child view id. Only ids registered by AddressViewHolder arrive here,
        // so a default row's checkbox never reaches setDefaultAddress.
        mBinding.addressManagerRv.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int i = view.getId();
                if (i == R.id.default_check_cb) {
                    presenter.setDefaultAddress(addressListAdapter.getItem(position).getId(),
                            position);
                } else if (i == R.id.edit_tv) {
                    startActivityForResult(ClawAddressEditActivity.newIntent(getActivityContext(),
                            addressListAdapter.getItem(position)), 1);
                } else if (i == R.id.delete_tv) {
                    presenter.deleteAddress(addressListAdapter.getItem(position).getId(), position);
                }
            }
        });
        // The list is loaded only once; later changes are applied locally from callbacks and
        // results instead of being refetched.
        presenter.fetchAddressList();

    }

    @Override
    public void refreshAddressList(List<WwAddress> addressList) {
        addressListAdapter.setNewData(addressList);
    }

    @Override
    public void defaultAddressItem(boolean defaultSuccess, int position) {
        // On success exactly one item ends up default: every flag is cleared, the clicked one is
        // set, and the whole list is redrawn because any row may have lost its flag.
        if (defaultSuccess) {
            for (WwAddress item : addressListAdapter.getData()) {
                item.setIsDefault(0);
            }
            addressListAdapter.getItem(position).setIsDefault(1);
            addressListAdapter.notifyDataSetChanged();
        } else {
            // On failure the flag is rewritten from isDefault() and only that row is rebound, so
            // its checkbox redraws from the stored flag rather than from the tap.
            if (addressListAdapter.getItem(position).isDefault()) {
                addressListAdapter.getItem(position).setIsDefault(1);
            } else {
                addressListAdapter.getItem(position).setIsDefault(0);
            }
            addressListAdapter.notifyItemChanged(position);
        }

    }

    /**
     * Merges an address returned by the editor. Every other item is copied in order, with its
     * default flag cleared when the returned address is default. The returned address takes the
     * slot of the item with the same id, or goes last if no id matches. Example: [A id1, B id2, C
     * id3] with B' id2 default gives index 1. That index is still right because A was already
     * copied, so the result is [A, B', C].
     */
    private void updateAddressList(WwAddress addressItem) {
        if (addressItem != null) {
            List<WwAddress> orderList = addressListAdapter.getData();
            List<WwAddress> addressList = new ArrayList<>();
            int index = -1;
            for (WwAddress item : orderList) {
                if (addressItem.getId() == item.getId()) {
                    index = orderList.indexOf(item);
                } else {
                    if (addressItem.getIsDefault() == 1) {
                        item.setIsDefault(0);
                        addressList.add(item);
                    } else {
                        addressList.add(item);
                    }
                }
            }
            if (index != -1) {
                addressList.add(index, addressItem);
            } else {
                addressList.add(addressItem);
            }
            addressListAdapter.setNewData(addressList);
        }
    }

    @Override
    public void deleteAddressItem(int position) {
        // Removes only the local row; this is called after the server delete succeeds.
        addressListAdapter.remove(position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            // Add and edit results share request code 1 and carry the address under the
            // addressItem key. A cancelled editor leaves the list unchanged.
            if (requestCode == 1 && data != null) {
                updateAddressList((WwAddress) data.getSerializableExtra("addressItem"));
            }
        }
    }
}
