/*
 * Presenter that asks the room manager from WawaClient for one doll's details by id and passes the
 * result to the attached view; initData accepts any intent and reports success.
 */
package com.prinonix.claw.detail;

import android.content.Intent;

import com.prinonix.claw.base.mvp.BaseMvpPresenter;
import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwWawaDetail;
import com.prinonix.lib.sdk.room.WwRoomManager;

public class ClawDollDetailPresenter extends BaseMvpPresenter<IClawContact.IView> implements IClawContact.IPresenter {

    @Override
    public boolean initData(Intent intent) {
        return true;
    }

    void fetchDollDetail(int wawaId) {
        WawaClient.getManager(WwRoomManager.class).requestWawaDetail(wawaId, new DataCallback<WwWawaDetail>() {
            @Override
            public void onSuccess(WwWawaDetail bean) {
                // The view field can be null when the callback runs, and the result is then
                // dropped instead of delivered.
                if (view != null) {
                    view.updateData(bean);
                }
            }
        });
    }
}
