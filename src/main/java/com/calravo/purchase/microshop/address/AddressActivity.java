/*
 * Edits one CustomerAddress bean through a form and saves it by one of two paths. process() either
 * starts from a new bean or fills the form from the bean passed in. chooseArea sets province,
 * city, district and area id on that bean through a three-step list dialog, and save() copies the
 * form fields into it. Without an auth token the bean is written to the local database; with one
 * it is posted to the address API and takes its id from the reply. Both paths end in onSaved,
 * which returns the bean as the result and finishes.
 */
package com.calravo.purchase.microshop.address;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calravo.core.exception.ErrorHandlerExecutor;
import com.calravo.core.exception.NetWorkError;
import com.calravo.core.network.NetWork;
import com.calravo.core.network.response.parser.FastJsonNetworkResponseParser;
import com.calravo.core.ui.BaseUI;
import com.calravo.core.utils.notification.ToastUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.account.AccountUtils;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.http.Params;
import com.calravo.purchase.app.http.error.BasicNetWorkErrorHandler;
import com.calravo.purchase.app.storage.db.DBUtils;
import com.calravo.purchase.app.storage.db.autogen.CustomerAddress;
import com.calravo.purchase.app.storage.sp.CalravoConfiguration;
import com.calravo.purchase.microshop.BaseMicroPresenter;
import com.calravo.purchase.microshop.Constant;
import com.calravo.purchase.microshop.adapter.AreaSelectionBaseAdapter;
import com.calravo.purchase.microshop.address.bean.AddressData;
import com.calravo.purchase.microshop.address.bean.AddressTemp;
import com.calravo.purchase.microshop.address.bean.AreaLocation;
import com.calravo.purchase.microshop.address.bean.CityLocation;
import com.calravo.purchase.microshop.address.bean.ProvinceLocation;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Adds an address, or edits the one given as "aa" (pageProperty 2). Guests keep addresses in the
 * database, users on the server. The saved address is the result "address".
 */
public class AddressActivity extends BaseMVPActivity<BaseMicroPresenter<AddressActivity>, AddressActivity>
        implements BaseUI {

    private EditText name, phone, street;
    private TextView area;
    private CheckBox isDefault;
    /**
     * The one bean shared by the form, the area dialog and both save paths; it is null only before
     * process() runs.
     */
    private CustomerAddress address;

    @Override
    protected int setContentView() {
        return R.layout.micro_activity_address;
    }

    @Override
    protected BaseMicroPresenter<AddressActivity> createPresenter() {
        return new BaseMicroPresenter<AddressActivity>(false);
    }

    @Override
    protected AddressActivity getUi() {
        return this;
    }

    @Override
    protected void initViews() {
        name = (EditText) mViewFinder.find(R.id.micro_address_name);
        phone = (EditText) mViewFinder.find(R.id.micro_address_phone);
        street = (EditText) mViewFinder.find(R.id.micro_address_street);
        area = (TextView) mViewFinder.find(R.id.micro_address_area);
        isDefault = (CheckBox) mViewFinder.find(R.id.micro_address_default);
    }

    @Override
    protected void setViewListener() {
        area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseArea();
            }
        });
        mViewFinder.find(R.id.micro_address_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    protected void process() {
        // Any page property other than ADDRESS_PAGE_MODIFY, including a missing one read as 0,
        // opens an empty form.
        boolean modify = getIntent().getIntExtra(Constant.PAGEPROPERTY, 0) == Constant.ADDRESS_PAGE_MODIFY;
        topBarView.setTopBarTitle(modify ? "编辑收货地址" : "新增收货地址");
        // In modify mode a missing "aa" extra still leaves address null, and the branch below
        // falls back to a new, empty address.
        address = modify ? (CustomerAddress) getIntent().getSerializableExtra("aa") : null;
        if (address == null) {
            address = new CustomerAddress();
        } else {
            name.setText(address.getCustomerName());
            phone.setText(address.getCustomerPhoneNumber());
            street.setText(address.getDetailedAddress());
            area.setText(address.getProvince() + address.getCity() + address.getDistrict());
            // getIsDefault is a nullable Integer: only 1 counts as default, and null leaves the
            // box unchecked.
            isDefault.setChecked(address.getIsDefault() != null && address.getIsDefault() == 1);
        }
    }

    /** Picks province, city and district one after another in a list dialog. */
    private void chooseArea() {
        // The areas are read from assets each time the dialog opens; a failed read gives an empty
        // list and an empty dialog.
        final ArrayList<ProvinceLocation> provinces = loadAreas();
        final Dialog dialog = new Dialog(this, R.style.dialog);
        final ListView list = new ListView(this);
        dialog.setContentView(list);
        list.setAdapter(new AreaSelectionBaseAdapter<ProvinceLocation>(this, provinces));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The choices so far live in this listener, so each opening of the dialog starts again
            // at the province step.
            ProvinceLocation province;
            CityLocation city;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Three taps move from province to city to district. The first two swap in the
                // next level's adapter, and the third writes all three to the bean and closes the
                // dialog.
                if (province == null) {
                    province = provinces.get(position);
                    list.setAdapter(new AreaSelectionBaseAdapter<CityLocation>(AddressActivity.this, province.getCities()));
                } else if (city == null) {
                    city = province.getCities().get(position);
                    list.setAdapter(new AreaSelectionBaseAdapter<AreaLocation>(AddressActivity.this, city.getAreas()));
                } else {
                    AreaLocation district = city.getAreas().get(position);
                    address.setProvince(province.getName());
                    address.setCity(city.getName());
                    address.setDistrict(district.getName());
                    // The area id is what save() checks to know that an area has been chosen.
                    address.setAreaId(district.getId());
                    area.setText(province.getName() + city.getName() + district.getName());
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    private ArrayList<ProvinceLocation> loadAreas() {
        try (InputStream in = getAssets().open("micro_areas.json")) {
            byte[] data = new byte[in.available()];
            int n = in.read(data);
            // Decodes the asset's bytes as UTF-8 and parses them with fastjson as a JSON array of
            // provinces.
            return new ArrayList<ProvinceLocation>(JSON.parseArray(new String(data, 0, n, "UTF-8"), ProvinceLocation.class));
        } catch (Exception e) {
            return new ArrayList<ProvinceLocation>();
        }
    }

    private void save() {
        // The area is checked through the bean's area id, which only the dialog or an edited
        // address sets.
        if (TextUtils.isEmpty(name.getText()) || TextUtils.isEmpty(phone.getText())
                || TextUtils.isEmpty(address.getAreaId()) || TextUtils.isEmpty(street.getText())) {
            ToastUtils.showShort(this, "请填写完整的收货地址");
            return;
        }
        address.setCustomerName(name.getText().toString());
        address.setCustomerPhoneNumber(phone.getText().toString());
        address.setDetailedAddress(street.getText().toString());
        // Stored as 1 for default and 0 otherwise, the same encoding process() reads back.
        address.setIsDefault(isDefault.isChecked() ? 1 : 0);
        // No auth token means a guest, whose addresses are kept in the local database.
        if (TextUtils.isEmpty(AccountUtils.getAuthToken(this))) {
            DBUtils db = DBUtils.getInstance(this);
            // A null id marks an address that is not yet stored, so it is inserted; a stored one
            // is updated.
            if (address.getId() == null) {
                // The first address a guest saves becomes the default, even when the box is
                // unchecked.
                if (isFirstAddress(db)) {
                    address.setIsDefault(1);
                }
                db.insertCustomerAddress(address);
            } else {
                db.updateCustomerAddress(address);
            }
            if (address.getIsDefault() == 1) {
                db.setDefaultCustomerAddress(address.getId(), true);
            }
            onSaved();
        } else {
            // A null id also chooses the add request over the modify request; either way the body
            // carries a one-element list.
            boolean add = address.getId() == null;
            String body = add ? Params.addressUploadRequestParams(Collections.singletonList(address))
                    : Params.addressModifyRequestParams(Collections.singletonList(address));
            getPresenter().showProgressDialog();
            NetWork.netWork().post("https://api.shop.example/api.php").withBody(body)
                    .withTargetClass(AddressData.class)
                    .withResponseParser(new FastJsonNetworkResponseParser())
                    .withListener(new Response.Listener<AddressData>() {
                        @Override
                        public void onResponse(AddressData response) {
                            getPresenter().dismissProgressDialog();
                            // Success needs the request-success flag and at least one returned
                            // address. The first returned id is parsed into the bean, so the
                            // returned address carries its server id.
                            if (response.isRequestSuccess() && response.getData() != null && !response.getData().isEmpty()) {
                                AddressTemp saved = response.getData().get(0);
                                address.setId(Long.parseLong(saved.getId()));
                                onSaved();
                            } else {
                                ToastUtils.showShort(AddressActivity.this, "保存地址失败");
                            }
                        }
                    }).withErrorListener(new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(NetWorkError error) {
                            getPresenter().dismissProgressDialog();
                            // Network failures go to the shared error handler, and the form stays
                            // open for another try.
                            ErrorHandlerExecutor.execute(new BasicNetWorkErrorHandler(), error);
                        }
                    }).execute();
        }
    }

    private static boolean isFirstAddress(DBUtils db) {
        try {
            // A null list of stored addresses means none exist yet; a query that throws counts as
            // not first.
            return db.getAllClonedCustomerAddresses() == null;
        } catch (Exception e) {
            return false;
        }
    }

    private void onSaved() {
        // Clears the stored all-deleted flag, since an address has just been saved.
        CalravoConfiguration.getInstance().setIsAllAddressDeleted(this, false);
        // The saved bean, with its id, goes back to the caller as the "address" extra.
        setResult(RESULT_OK, new Intent().putExtra("address", address));
        finish();
    }
}
