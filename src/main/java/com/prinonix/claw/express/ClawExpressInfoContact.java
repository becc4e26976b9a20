/*
 * Declares the contract for the express screen: the presenter requests tracking info and the view
 * receives it through updateInfo.
 */
package com.prinonix.claw.express;

import com.prinonix.claw.base.mvp.IBasePresenter;
import com.prinonix.claw.base.mvp.IBaseView;
import com.prinonix.lib.sdk.bean.WwExpress;

public interface ClawExpressInfoContact {
    interface IExpressInfoView extends IBaseView {
        void updateInfo(WwExpress info);
    }

    interface IExpressInfoPresenter extends IBasePresenter<IExpressInfoView> {
        void requestExpressInfo();
    }

}
