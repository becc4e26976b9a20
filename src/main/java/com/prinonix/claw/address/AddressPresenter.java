/*
 * Inherits fetchAddressList and adds default and delete requests whose callbacks return the
 * caller's position to the view. Each callback checks view for null, because the screen may be
 * gone when the response arrives.
 */
package com.prinonix.claw.address;

import android.content.Intent;

import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwEmptyResponse;
import com.prinonix.lib.sdk.user.WwUserManager;

public class AddressPresenter extends ClawAddressChoosePresenter<ClawAddressContract.IManagerView>
        implements ClawAddressContract.IManagerPresenter {

    @Override
    public boolean initData(Intent intent) {
        return true;
    }

    @Override
    public void setDefaultAddress(int addressId, final int position) {


        WawaClient.getManager(WwUserManager.class).requestSetDefaultAddress(addressId, new DataCallback<WwEmptyResponse>() {

            @Override
            public void onSuccess(WwEmptyResponse response) {
                if (view != null) {
                    view.defaultAddressItem(true, position);
                }
            }

            // Failure is reported as well, so the screen can redraw the row from its unchanged
            // flag.
            @Override
            public void onError(int code,  Throwable error) {
                super.onError(code, error);
                if (view != null) {
                    view.defaultAddressItem(false, position);
                }
            }
        });
    }

    @Override
    public void deleteAddress(int addressId, final int position) {
        // Only success reaches the view; a failed delete leaves the row in place.
        WawaClient.getManager(WwUserManager.class).requestDeleteAddress(addressId, new DataCallback<WwEmptyResponse>() {

            @Override
            public void onSuccess(WwEmptyResponse response) {
                if (view != null) {
                    view.deleteAddressItem(position);
                }
            }
        });
    }
}
