/*
 * Loads the user's address list for the micro shop. requestAddressList picks the source: with no
 * auth token it reads the local database and reports the result straight away. With a token it
 * starts a network request through BasicNetworkPresenter, whose onPreExecute, onSuccess and
 * onFailure callbacks drive the progress dialog, the empty view and the UI callbacks. Server
 * entries are converted into CustomerAddress objects by transferData before they reach the UI.
 */
package com.calravo.purchase.microshop.address.presenter;

import android.text.TextUtils;
import android.view.View;

import com.calravo.core.exception.BaseError;
import com.calravo.core.exception.ErrorHandlerExecutor;
import com.calravo.core.exception.NetWorkError;
import com.calravo.core.ui.BaseUI;
import com.calravo.core.utils.debug.DebugLog;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.account.AccountUtils;
import com.calravo.purchase.app.api.error.BasicAPIError;
import com.calravo.purchase.app.api.error.BasicAPIErrorHandler;
import com.calravo.purchase.app.http.Params;
import com.calravo.purchase.app.http.error.EmptyViewErrorHandler;
import com.calravo.purchase.app.presenter.BasicNetworkPresenter;
import com.calravo.purchase.app.storage.db.DBUtils;
import com.calravo.purchase.app.storage.db.autogen.CustomerAddress;
import com.calravo.purchase.microshop.abnormalstate.AbnormalState;
import com.calravo.purchase.microshop.address.bean.AddressData;
import com.calravo.purchase.microshop.address.bean.AddressTemp;

import java.util.ArrayList;
import java.util.List;

public class AddressListPresenter extends BasicNetworkPresenter<AddressListPresenter.AddressListUI, AddressData>{
    /**
     * Separate reference to the UI used for the result callbacks in this class.
     */
    private AddressListUI ui;

    public interface AddressListUI extends BaseUI {
        void onRequestSuccess(List<CustomerAddress> addresses);
        void onRequestFailed(BaseError error);
    }

    public AddressListPresenter(boolean isFragment, AddressListUI ui) {
        super(isFragment);
        this.ui = ui;
    }

    /**
     * Returns null, not an empty list, when DBUtils gives no instance or the read throws; the
     * exception is only logged.
     */
    public List<CustomerAddress> getAllDataFromDb() {
        DBUtils dbUtils = DBUtils.getInstance(CalravoApplication.getContext());
        if(dbUtils != null){
            try {
                return dbUtils.getAllClonedCustomerAddresses();
            } catch (Exception e) {
                DebugLog.i(e.getMessage());
            }
        }
        return null;
    }

    /**
     * Returns the first address whose isDefault is 1, or null if none matches or the list is null.
     */
    public CustomerAddress getDefaultAddress(List<CustomerAddress> allAddressList) {
        if(allAddressList != null){
            for(CustomerAddress ca : allAddressList){
                if(ca.getIsDefault() == 1){
                    return ca;
                }
            }
            return null;
        }else{
            return null;
        }
    }

    /**
     * The token check chooses the path: an empty or null token means a logged-out user, so local
     * rows are shown without a request.
     */
    public void requestAddressList() {
        String token = AccountUtils.getAuthToken(getActivity());
        if(TextUtils.isEmpty(token)){
            List<CustomerAddress> customerAddressLists = getAllDataFromDb();
            // A null result from the database is replaced with an empty list so the UI always gets
            // a list on this path.
            if(customerAddressLists == null){
                customerAddressLists = new ArrayList<CustomerAddress>();
            }
            ui.onRequestSuccess(customerAddressLists);
        }else{
            // Results of this request arrive asynchronously in onSuccess or onFailure, not as a
            // return value.
            execute("https://api.mall.example/api.php", Params.addressDownloadRequestParams(), AddressData.class);
        }
    }

    @Override
    public void onRefreshButtonClick(View v) {
        super.onRefreshButtonClick(v);
        // Refresh repeats the whole lookup, so the token is checked again.
        requestAddressList();
    }

    /**
     * 转换PHP发来的数据
     */
    public List<CustomerAddress> transferData(ArrayList<AddressTemp> l){
        List<CustomerAddress> cAddressList = new ArrayList<CustomerAddress>();

        try{
            for(AddressTemp ad : l){
                CustomerAddress cAddress = new CustomerAddress();
                cAddress.setAreaId(ad.getArea_id());
                cAddress.setCustomerName(ad.getUser_name());
                cAddress.setCustomerPhoneNumber(ad.getMobilephone());
                cAddress.setDetailedAddress(ad.getStreet());
                cAddress.setIsDefault(Integer.parseInt(ad.getIs_default()));

                ArrayList<String> area_list = ad.getArea_list();
                if(area_list != null){
                    // The area list is mapped by size. With two items, for example ["A","B"],
                    // province and city both become "A" and district becomes "B". With three items
                    // they map in order. Any other size, or a null list, leaves all three fields
                    // empty.
                    switch (area_list.size()) {
                        case 2:
                            cAddress.setProvince(area_list.get(0));
                            cAddress.setCity(area_list.get(0));
                            cAddress.setDistrict(area_list.get(1));
                            break;

                        case 3:
                            cAddress.setProvince(area_list.get(0));
                            cAddress.setCity(area_list.get(1));
                            cAddress.setDistrict(area_list.get(2));
                            break;

                        default:
                            cAddress.setProvince("");
                            cAddress.setCity("");
                            cAddress.setDistrict("");
                            break;
                    }
                } else {
                    cAddress.setProvince("");
                    cAddress.setCity("");
                    cAddress.setDistrict("");
                }

                // The id is parsed last, so a bad id fails after the other fields were set, and
                // the list is still discarded.
                cAddress.setId(Long.parseLong(ad.getId()));

                cAddressList.add(cAddress);
            }
        }catch(NumberFormatException e){
            DebugLog.i(e.getMessage());
            return null;
        }

        return cAddressList;
    }

    @Override
    protected void onPreExecute() {
        // The content view is shown before loading so an earlier empty state does not stay visible
        // under the progress dialog.
        if (mEmptyView != null) {
            mEmptyView.showContent();
        }
        showProgressDialog();
    }

    @Override
    public void onSuccess(AddressData response) {
        dismissProgressDialog();

        // A null response or null data shows the empty view and returns without calling the UI.
        if(response == null || response.getData() == null){
            if (mEmptyView != null) {
                mEmptyView.showEmptyView();
            }
            return;
        }

        // On an API-level failure the status goes to BasicAPIErrorHandler and the empty view is
        // shown. AbnormalState is created only while an activity is still attached, and the UI
        // callbacks are not called.
        if(!response.isRequestSuccess()){
            BasicAPIError apiError = new BasicAPIError(response.getStatus(), response.getInfo());
            ErrorHandlerExecutor.execute(new BasicAPIErrorHandler(), apiError);
            int status = response.getStatus();
            if (mEmptyView != null) {
                mEmptyView.showEmptyView();
            }
            if(getActivity() == null){
                return;
            }
            new AbnormalState(getActivity(), status, false, true);
            return;
        }

        if (mEmptyView != null) {
            mEmptyView.showContent();
        }

        ArrayList<AddressTemp> tempAddressList = response.getData();
        if(tempAddressList != null){
            // A transferData result of null is passed on to the UI as is.
            ui.onRequestSuccess(transferData(tempAddressList));
        }else{
            ui.onRequestSuccess(new ArrayList<CustomerAddress>());
        }
    }

    @Override
    public void onFailure(NetWorkError error) {
        dismissProgressDialog();
        ui.onRequestFailed(error);
        // The UI is told first, then EmptyViewErrorHandler updates the empty view for the network
        // error.
        ErrorHandlerExecutor.execute(new EmptyViewErrorHandler(getActivity(), mEmptyView), error);
    }
}
