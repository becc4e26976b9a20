/*
 * Defines the MVP pair for address editing: the presenter interface adds nothing to
 * IBasePresenter, and the view gets a save-success callback and an area-selector toggle.
 */
package com.prinonix.claw.address.edit;

import com.prinonix.claw.base.mvp.IBasePresenter;
import com.prinonix.claw.base.mvp.IBaseView;
import com.prinonix.lib.sdk.bean.WwAddress;

/**
 * <p>
 * 编辑收货地址 MVP接口
 * </p>
 **/
public class ClawAddressEditContract {

    interface IPresenter extends IBasePresenter<IView> {

    }

    interface IView extends IBaseView {

        void editddressSuccess(WwAddress item);

        void selectAddressEnable(boolean enable);

    }

}
