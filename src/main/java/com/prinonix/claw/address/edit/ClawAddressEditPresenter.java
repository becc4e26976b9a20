/*
 * Keeps the original address decoded from the intent and a working copy that the activity edits.
 * Add or update mode is chosen by whether an original exists, and the working copy is sent to
 * WwUserManager with success reported back to the view.
 */
package com.prinonix.claw.address.edit;

import android.content.Intent;

import com.prinonix.claw.base.mvp.BaseMvpPresenter;
import com.prinonix.claw.util.JsonUtil;
import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwAddress;
import com.prinonix.lib.sdk.user.WwUserManager;

/**
 * <p>
 * 编辑收货地址Presenter
 * </p>
 **/
public class ClawAddressEditPresenter extends BaseMvpPresenter<ClawAddressEditContract.IView> implements ClawAddressEditContract.IPresenter {

    /**
     * 原始地址
     */
    private WwAddress oldAddress;
    /**
     * 新地址信息
     */
    private WwAddress newAddress;

    @Override
    public boolean initData(Intent intent) {
        try {
            // A null result here leaves add mode in effect.
            oldAddress = JsonUtil.fromJson(intent.getStringExtra("address"), WwAddress.class);
            if(oldAddress != null) {
                // The working copy starts as a clone of the original so that isAddressChange has
                // something to compare against.
                newAddress = oldAddress.clone();
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // Returns true in every case, including after a caught CloneNotSupportedException.
        return true;
    }

    public boolean isAddMode(){
        return oldAddress == null;
    }

    public WwAddress getMyAddress() {
        return oldAddress;
    }

    public WwAddress getNewAddress() {
        // Created lazily in add mode, so it stays null until the activity first writes through
        // this getter.
        if (newAddress == null) {
            newAddress = new WwAddress();
        }
        return newAddress;
    }

    public boolean isAddressChange() {
        // False when neither address exists. Example: in add mode with no area pick and no
        // successful validation both are null, so back exits without a prompt; otherwise the
        // answer comes from WwAddress.equals.
        return (oldAddress != null || newAddress != null) && !getNewAddress().equals(oldAddress);
    }

    public void editAddress(){
        if (isAddMode()){
            addNewAddress();
        }else {
            updateAddress();
        }
    }

    /**
     * 添加地址
     */
    private void addNewAddress() {
        WawaClient.getManager(WwUserManager.class).requestAddAddress(newAddress, new DataCallback<WwAddress>() {
            @Override
            public void onSuccess(WwAddress item) {
                if (view != null) {
                    view.editddressSuccess(item);
                }
            }

            @Override
            public void onError(int error, Throwable e) {
                super.onError(error, e);
            }
        });
    }

    /**
     * 更新地址
     */
    private void updateAddress(){
        WawaClient.getManager(WwUserManager.class).requestUpdateAddress(newAddress, new DataCallback<WwAddress>() {
            @Override
            public void onSuccess(WwAddress wwAddress) {
                if (view != null) {
                    // Reports the locally edited copy rather than the wwAddress returned by the
                    // request, unlike addNewAddress, which passes the returned item.
                    view.editddressSuccess(newAddress);
                }
            }

        });
    }


}
