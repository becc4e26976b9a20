/*
 * The MVP contract for the address screens. The manager view and presenter extend the chooser
 * ones, so both screens share list refresh and fetching.
 */
package com.prinonix.claw.address;

import com.prinonix.claw.base.mvp.IBasePresenter;
import com.prinonix.claw.base.mvp.IBaseView;
import com.prinonix.lib.sdk.bean.WwAddress;

import java.util.List;

public class ClawAddressContract {

    interface IChooseView extends IBaseView {
        void refreshAddressList(List<WwAddress> addressList);
    }

    interface IChoosePresenter<V extends IChooseView> extends IBasePresenter<V> {
        void fetchAddressList();
    }

    interface IManagerView extends IChooseView {
        /**
         * position is the row index the view passed to the presenter, echoed back so the view can
         * find that row.
         */
        void defaultAddressItem(boolean defaultSuccess, int position);

        void deleteAddressItem(int position);

    }

    interface IManagerPresenter extends IChoosePresenter<IManagerView> {
        void setDefaultAddress(int addressId, int position);

        void deleteAddress(int addressId, int position);

    }
}
