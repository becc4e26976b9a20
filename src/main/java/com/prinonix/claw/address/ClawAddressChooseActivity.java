/*
 * An address picker that lists the user's addresses. A tap returns the chosen one with RESULT_OK
 * as a Serializable extra under KEY_RESULT_DATA, then finishes. The menu opens
 * AddressManagerActivity, and onResume refetches, so changes made there show on return. Backing
 * out without a tap sets no result.
 */
package com.prinonix.claw.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;
import android.view.View;

import com.prinonix.claw.R;
import com.prinonix.claw.base.adapter.SimpleAddressListAdapter;
import com.prinonix.claw.base.mvp.BaseBindMvpActivity;
import com.prinonix.claw.databinding.ClawActivityAddressChooseBinding;
import com.prinonix.lib.sdk.bean.WwAddress;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClawAddressChooseActivity extends BaseBindMvpActivity<ClawAddressChoosePresenter,
        ClawActivityAddressChooseBinding> implements ClawAddressContract.IChooseView {
    /**
     * Callers read the picked address from this key, which differs from the addressItem key the
     * manager screen reads from the editor.
     */
    public static final String KEY_RESULT_DATA = "address_item";
    private SimpleAddressListAdapter addressListAdapter;

    /**
     * The caller receives the pick in onActivityResult under the requestCode passed here.
     */
    public static void open(Activity activity, int requestCode) {
        activity.startActivityForResult(newIntent(activity), requestCode);
    }

    public static Intent newIntent(Activity activity) {
        return new Intent(activity, ClawAddressChooseActivity.class);
    }

    @Override
    protected int requestNavigationIcon() {
        return R.mipmap.claw_ic_back;
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.claw_activity_address_choose;
    }

    @Override
    protected void initView(View rootView) {
        setTitle("选择收货地址");

    }

    @Override
    protected void setViewData(Bundle savedInstanceState) {
        // Starts empty; rows arrive when the fetch in onResume succeeds.
        addressListAdapter = new SimpleAddressListAdapter(new ArrayList<WwAddress>());
        mBinding.content.recyclerView.setBackgroundResource(R.color.white);
        mBinding.content.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.content.recyclerView.setAdapter(addressListAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration
                .VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable
                .claw_item_list_decoration));
        mBinding.content.recyclerView.addItemDecoration(dividerItemDecoration);

        mBinding.content.recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The cast requires the adapter's WwAddress items to be Serializable; otherwise it
                // throws when the row is tapped.
                intent.putExtra(KEY_RESULT_DATA, (Serializable) addressListAdapter.getItem
                        (position));
                setResult(RESULT_OK, intent);
                finish();
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and after each return from AddressManagerActivity, so the list
        // reflects edits made there.
        presenter.fetchAddressList();
    }

    @Override
    protected int requestMenuId() {
        return R.menu.claw_menu_address_manager;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Consumes only the manager item; any other id falls through to the base handling.
        if (menuItem.getItemId() == R.id.action_address_manager) {
            AddressManagerActivity.open(this);
            return true;
        }
        return super.onMenuItemClick(menuItem);
    }

    @Override
    public void refreshAddressList(List<WwAddress> addressList) {
        addressListAdapter.setNewData(addressList);
        // A null or empty list selects error type 2 on the empty view and a non-empty list selects
        // type 3, so the placeholder follows the latest fetch.
        if (addressList == null || addressList.isEmpty()) {
            mBinding.content.emptyView.setErrorType(2);
        } else {
            mBinding.content.emptyView.setErrorType(3);
        }
    }
}
