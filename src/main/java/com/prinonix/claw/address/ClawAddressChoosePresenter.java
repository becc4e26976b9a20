/*
 * Fetches the user's address list through WwUserManager and passes it to the attached view's
 * refreshAddressList. The view type is generic so that AddressPresenter can reuse this fetch for
 * the manager screen.
 */
package com.prinonix.claw.address;

import android.content.Intent;

import com.prinonix.claw.base.mvp.BaseMvpPresenter;
import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwAddress;
import com.prinonix.lib.sdk.user.WwUserManager;

import java.util.List;

public class ClawAddressChoosePresenter<V extends ClawAddressContract.IChooseView> extends
        BaseMvpPresenter<V> implements ClawAddressContract.IChoosePresenter<V> {
    @Override
    public boolean initData(Intent intent) {
        return true;
    }

    @Override
    public void fetchAddressList() {
        WawaClient.getManager(WwUserManager.class).requestMyAddressList(new DataCallback<List<WwAddress>>() {
            // Only success is handled. A failed fetch leaves the view as it was, and a detached
            // view is skipped.
            @Override
            public void onSuccess(List<WwAddress> wwAddresses) {
                if (view != null) {
                    view.refreshAddressList(wwAddresses);
                }
            }
        });
    }
}
