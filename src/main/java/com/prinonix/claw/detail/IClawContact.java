/*
 * Contract pairing the doll detail view, which receives fetched details through updateData, with a
 * presenter adding no methods.
 */
package com.prinonix.claw.detail;

import com.prinonix.claw.base.mvp.IBasePresenter;
import com.prinonix.claw.base.mvp.IBaseView;
import com.prinonix.lib.sdk.bean.WwWawaDetail;

public interface IClawContact {

    interface IView extends IBaseView {
        void updateData(WwWawaDetail bean);
    }

    interface IPresenter extends IBasePresenter<IView> {
    }
}
