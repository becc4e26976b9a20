/*
 * Checkout screen that hands most of its work to `OrderConfirmPresenter`. `process()` shows a
 * guest's default address from the local database, then `init()` loads the order, and
 * `setOrderInfo()` fills in the address, pay methods, invalid and valid product lists and the
 * total from the reply. The coupon and address pages answer through `onActivityResult`. A coupon
 * choice changes only the presenter's `coupon_list` and the label, while a new address also
 * reloads the order data. The presenter holds the shared state: the chosen address, pay list,
 * products to buy and selected coupon.
 */
package com.calravo.purchase.microshop.orderconfirm;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.R;
import com.calravo.purchase.account.AccountUtils;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.model.Data;
import com.calravo.purchase.app.model.Model;
import com.calravo.purchase.app.storage.db.DBUtils;
import com.calravo.purchase.app.storage.db.autogen.CustomerAddress;
import com.calravo.purchase.app.view.MyExpandableListView;
import com.calravo.purchase.app.view.MyListView;
import com.calravo.purchase.microshop.abnormalstate.AbnormalState;
import com.calravo.purchase.microshop.address.bean.AddressTemp;
import com.calravo.purchase.microshop.bean.OrderDetailsBuyData;
import com.calravo.purchase.microshop.bean.OrderDetailsItem;
import com.calravo.purchase.microshop.coupon.CouponActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Checkout: the address, the shops' products with a message to each, the pay method, a coupon,
 * and the total; submit pays (or, for a free order, succeeds at once).
 */
public class OrderConfirmActivity extends BaseMVPActivity<OrderConfirmPresenter, OrderConfirmUI> implements OrderConfirmUI {

    /**
     * Request code for the coupon page. Any other OK result that carries an `address` extra is
     * treated as an address choice.
     */
    private static final int REQUEST_COUPON = 2;

    private View addressView, noAddressView, submit;
    private TextView payName, couponName, total;

    @Override
    protected int setContentView() {
        return R.layout.micro_activity_order_confirm;
    }

    @Override
    protected OrderConfirmPresenter createPresenter() {
        return new OrderConfirmPresenter(false, this);
    }

    @Override
    protected OrderConfirmUI getUi() {
        return this;
    }

    @Override
    protected void initViews() {
        addressView = mViewFinder.find(R.id.micro_confirm_address);
        noAddressView = mViewFinder.find(R.id.micro_confirm_no_address);
        submit = mViewFinder.find(R.id.micro_confirm_submit);
        payName = (TextView) mViewFinder.find(R.id.micro_confirm_pay_name);
        couponName = (TextView) mViewFinder.find(R.id.micro_confirm_coupon_name);
        total = (TextView) mViewFinder.find(R.id.micro_confirm_total);
        getPresenter().setEmptyView((EmptyView) mViewFinder.find(R.id.micro_confirm_empty));
        topBarView.setTopBarTitle("确认订单");
    }

    @Override
    protected void setViewListener() {
        // A single listener serves both states, so tapping the filled address or the empty
        // placeholder opens the same address page.
        View.OnClickListener toAddress = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().goAddressPage(addressView);
            }
        };
        addressView.setOnClickListener(toAddress);
        noAddressView.setOnClickListener(toAddress);
        mViewFinder.find(R.id.micro_confirm_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pay-method popup opens only once `setOrderInfo` has given the presenter a
                // non-null pay list.
                if (getPresenter().getPayMethodList() != null) {
                    getPresenter().showChoosePayMethodPop(v, payName);
                }
            }
        });
        mViewFinder.find(R.id.micro_confirm_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // `couponListData` is built from the products to buy before it goes into the
                // intent. The first element of `coupon_list`, or null when none is chosen, goes as
                // `coupon_sn`.
                getPresenter().getCouponListData(getPresenter().getBuy_prduct());
                Intent intent = new Intent(OrderConfirmActivity.this, CouponActivity.class);
                intent.putExtra("order_data", getPresenter().couponListData);
                intent.putExtra("coupon_sn", getPresenter().coupon_list.isEmpty() ? null : getPresenter().coupon_list.get(0));
                startActivityForResult(intent, REQUEST_COUPON);
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pays for the buy data stored by the last `setOrderInfo` call.
                getPresenter().goPay(getPresenter().getBuy_prduct());
            }
        });
    }

    @Override
    protected void process() {
        // A guest's address comes from the local database before loading. For a signed-in user the
        // address can only come from the reply in `setOrderInfo`.
        if (!AccountUtils.isAuthenticated(this)) {
            showAddress(defaultAddress());
        }
        getPresenter().init(getIntent());
    }

    /** The guest's default address from the database, or null. */
    private CustomerAddress defaultAddress() {
        // Any database error is swallowed and treated as having no default. If several rows are
        // marked default, the first in the list wins.
        try {
            List<CustomerAddress> all = DBUtils.getInstance(this).getAllClonedCustomerAddresses();
            if (all != null) {
                for (CustomerAddress a : all) {
                    if (a.getIsDefault() == 1) {
                        return a;
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    private void showAddress(CustomerAddress address) {
        // A null address keeps the placeholder shown and leaves the presenter's address as it was.
        if (address == null) {
            return;
        }
        // Storing the address on the presenter first is what lets `setOrderInfo` later skip the
        // reply's address.
        getPresenter().setAddress(address);
        addressView.setVisibility(View.VISIBLE);
        noAddressView.setVisibility(View.GONE);
        ((TextView) mViewFinder.find(R.id.micro_confirm_address_name)).setText(address.getCustomerName() + "  "
                + address.getCustomerPhoneNumber());
        ((TextView) mViewFinder.find(R.id.micro_confirm_address_detail)).setText(address.getProvince() + address.getCity()
                + address.getDistrict() + address.getDetailedAddress());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results change nothing on either page.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_COUPON) {
            // The list holds at most one coupon: it is cleared, then refilled only when the page
            // returned a `coupon_sn`. With none, the label shows the no-coupon text; otherwise it
            // shows the discount prefix followed by `face_value`.
            getPresenter().coupon_list.clear();
            String sn = data.getStringExtra("coupon_sn");
            if (sn != null) {
                getPresenter().coupon_list.add(sn);
            }
            couponName.setText(sn == null ? "不使用" : "减" + data.getStringExtra("face_value"));
        } else if (data.getSerializableExtra("address") != null) {
            showAddress((CustomerAddress) data.getSerializableExtra("address"));
            getPresenter().getData();
        }
    }

    @Override
    public void setOrderInfo(Model model) {
        // Any non-zero status hands the screen to `AbnormalState` and skips filling it.
        if (model.getStatus() != 0) {
            new AbnormalState(this, model.getStatus(), true, false);
            return;
        }
        Data data = model.getData();
        // The reply's address is used only when none is chosen yet, so a guest's default or an
        // address picked on the address page survives a reload.
        if (getPresenter().getAddress() == null && data.getAddress() != null) {
            showAddress(toCustomerAddress(data.getAddress()));
        }
        getPresenter().setPayMethodList(data.getPay_list());
        getPresenter().setPayMethodTextView(payName);
        // Kept on the presenter because the coupon and submit taps read the buy data back later.
        getPresenter().setBuy_prduct(data.getBuy_data());
        getPresenter().updateInvalidListView(data.getError_product_datas());
        getPresenter().updateValidListView(data.getBuy_data());
        updatePayBottomView(data.getAll_fee(), data.getError_product_datas(), data.getBuy_data());
    }

    /**
     * Copies the server's address into the database entity. `area_list` is read as province, city
     * and district at indexes 0, 1 and 2, so a list shorter than three throws
     * `IndexOutOfBoundsException`, and a non-numeric id or `is_default` throws
     * `NumberFormatException`.
     */
    private static CustomerAddress toCustomerAddress(AddressTemp t) {
        CustomerAddress a = new CustomerAddress();
        a.setId(Long.parseLong(t.getId()));
        a.setAreaId(t.getArea_id());
        a.setCustomerName(t.getUser_name());
        a.setCustomerPhoneNumber(t.getMobilephone());
        a.setDetailedAddress(t.getStreet());
        a.setProvince(t.getArea_list().get(0));
        a.setCity(t.getArea_list().get(1));
        a.setDistrict(t.getArea_list().get(2));
        a.setIsDefault(Integer.parseInt(t.getIs_default()));
        return a;
    }

    @Override
    public void updatePayBottomView(String totalPrice, ArrayList<OrderDetailsItem> invalidList,
                                    ArrayList<OrderDetailsBuyData> buyList) {
        // The amount is shown as the server sent it, unformatted: "58.00" appears after the
        // paid-amount label and currency symbol as 58.00.
        total.setText("实付：" + getString(R.string.rmb_symbol) + totalPrice);
        // The presenter sets the submit view's state from the invalid and buy lists.
        getPresenter().updateGoPayViewStatus(submit, invalidList, buyList);
    }

    @Override
    public MyListView getInvalid_ListView() {
        return (MyListView) mViewFinder.find(R.id.micro_confirm_invalid_list);
    }

    @Override
    public LinearLayout getInvalid_label() {
        return (LinearLayout) mViewFinder.find(R.id.micro_confirm_invalid_label);
    }

    @Override
    public MyExpandableListView getValid_ListView() {
        return (MyExpandableListView) mViewFinder.find(R.id.micro_confirm_valid_list);
    }
}
