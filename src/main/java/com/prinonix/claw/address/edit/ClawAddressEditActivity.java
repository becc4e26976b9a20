/*
 * Screen for adding or editing a delivery address, where a missing address in the intent means add
 * mode. setViewData fills the form from the original address. The area row opens a
 * province/city/county picker whose choice goes straight into the presenter's working copy. The
 * save item validates the form, copies the remaining fields into that copy and asks the presenter
 * to save only when it differs from the original. The presenter reports success through
 * editddressSuccess, which returns the address to the caller and closes the screen.
 */
package com.prinonix.claw.address.edit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.prinonix.claw.R;
import com.prinonix.claw.base.handle.DialogHandlerImpl;
import com.prinonix.claw.base.mvp.BaseBindMvpActivity;
import com.prinonix.claw.databinding.ClawActivityAddressEditBinding;
import com.prinonix.claw.util.AbStrUtil;
import com.prinonix.claw.util.ConvertUtil;
import com.prinonix.claw.util.JsonUtil;
import com.prinonix.claw.widget.picker.AddressPicker;
import com.prinonix.lib.sdk.bean.WwAddress;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 编辑收货地址
 * </p>
 **/
public class ClawAddressEditActivity extends BaseBindMvpActivity<ClawAddressEditPresenter, ClawActivityAddressEditBinding>
        implements ClawAddressEditContract.IView {

    /**
     * Extra key under which editddressSuccess hands the saved address back to the caller.
     */
    public static final String RESULT_KEY = "addressItem";// 地址实体
    public static final int CODE_Edit = 1;

    DialogHandlerImpl dialogHandler = null;

    /**
     * The address is serialized to JSON under the "address" extra, the key the presenter's
     * initData reads back.
     */
    public static Intent newIntent(Context context, WwAddress address) {
        Intent intent = new Intent(context, ClawAddressEditActivity.class);
        intent.putExtra("address", JsonUtil.toJson(address));
        return intent;
    }

    public static void open(Context context, WwAddress address) {
        context.startActivity(newIntent(context, address));
    }

    @Override
    protected int requestLayoutId() {
        return R.layout.claw_activity_address_edit;
    }

    @Override
    protected void initView(View parentView) {
        // The title follows the presenter's mode: add when no original address was decoded, edit
        // otherwise.
        setTitle(presenter.isAddMode() ? "添加新地址" : "修改收货地址");
        mBinding.selectAreaNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddressPickDialog();
            }
        });

    }

    @Override
    protected void setViewData(Bundle bundle) {
        dialogHandler = new DialogHandlerImpl(this);

        WwAddress address = presenter.getMyAddress();
        if (address != null) {
            // Only the original address is bound to the form; edits are written to the working
            // copy from getNewAddress in showAddressPickDialog and checkAddress.
            mBinding.setAddress(presenter.getMyAddress());
            mBinding.executePendingBindings();

            // Puts the cursor after the last character of a prefilled receiver name instead of at
            // its start.
            if (!TextUtils.isEmpty(mBinding.recieveNameEt.getEditableText())) {
                mBinding.recieveNameEt.setSelection(mBinding.recieveNameEt.getEditableText().length());
            }
        }

    }

    /**
     * 地址选择器
     */
    private void showAddressPickDialog() {
        ArrayList<AddressPicker.Province> provinceList = new ArrayList<>();
        // The province list is read from the raw city resource and parsed again each time the
        // picker opens.
        String json = ConvertUtil.isToString(getResources().openRawResource(R.raw.city));
        provinceList.addAll(JsonUtil.fromJson(json, new TypeToken<List<AddressPicker.Province>>() {
        }));

        AddressPicker picker = new AddressPicker(this, provinceList);
        picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
            @Override
            public void onAddressPicked(String province, String city, String county) {
                // A pick without a province or city is ignored; county is not checked and is
                // stored and shown as given.
                if (province == null || city == null){
                    return;
                }
                presenter.getNewAddress().setProvince(province);
                presenter.getNewAddress().setCity(city);
                presenter.getNewAddress().setDistrict(county);
                // This text is what checkAddress tests for an empty area, so a pick here satisfies
                // that step.
                mBinding.selectAreaNameTv.setText(province + city + county);
            }
        });
        picker.show();
    }

    @Override
    public void selectAddressEnable(boolean enable) {
        // Lets the presenter switch the area row on or off; while it is off, taps no longer open
        // the picker.
        mBinding.selectAreaNameTv.setClickable(enable);
    }


    @Override
    public void editddressSuccess(WwAddress item) {
        Intent intent = new Intent();
        intent.putExtra(RESULT_KEY, item);
        // Returns the saved address to the starting activity, which reads it under RESULT_KEY.
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    protected int requestMenuId() {
        return R.menu.claw_menu_address_edit;
    }

    @Override
    protected int requestNavigationIcon() {
        return R.mipmap.claw_ic_back;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_address_save) { // 保存修改
            if (checkAddress() ) {
                // Validation runs first because checkAddress copies name, phone, detail and
                // default flag into the working copy, and only then can isAddressChange see them;
                // an unchanged address just closes the screen without a request.
                if (presenter.isAddressChange()) {
                    presenter.editAddress();
                } else {
                    finish();
                }
            }
            return true;
        } else {
            return super.onMenuItemClick(item);
        }
    }

    /**
     * Checks name, phone, phone format, area and detail address in that order, shows a dialog for
     * the first one that fails and returns false. The working copy is updated only when every
     * check passes. Example: an empty name together with a bad phone shows only the name prompt.
     */
    private boolean checkAddress() {
        String name = mBinding.recieveNameEt.getText().toString();
        if (TextUtils.isEmpty(name)) {

            dialogHandler.showDialog(null, "请输入收货人", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialogHandler.hideDialog();
                }
            });
        } else {
            String tel = mBinding.phoneEt.getText().toString();
            if (TextUtils.isEmpty(tel)) {
                dialogHandler.showDialog(null, "请输入手机号码", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialogHandler.hideDialog();
                    }
                });
            } else {
                if (!AbStrUtil.isInnerMobileNo(tel)) {
                    dialogHandler.showDialog(null, "请输入正确手机号码", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialogHandler.hideDialog();
                        }
                    });
                } else {
                    String area = mBinding.selectAreaNameTv.getText().toString();
                    if (TextUtils.isEmpty(area)) {
                        dialogHandler.showDialog(null, "请选择所在地区", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialogHandler.hideDialog();
                            }
                        });
                    } else {
                        String address = mBinding.detailAddressEt.getText().toString();
                        if (TextUtils.isEmpty(address)) {
                            dialogHandler.showDialog(null, "请输入详细地址", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialogHandler.hideDialog();
                                }
                            });
                        } else {

                            presenter.getNewAddress().setName(name);
                            presenter.getNewAddress().setPhone(tel);
                            presenter.getNewAddress().setAddress(address);
                            // The checkbox is stored as 1 when ticked and 0 otherwise.
                            presenter.getNewAddress().setIsDefault(mBinding.setDefaultCb.isChecked() ? 1 : 0);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {

        // Uses the same comparison as the save item, so the prompt appears only when the working
        // copy differs from the original; the toolbar back arrow also reaches here through
        // BaseActivity.
        if (presenter.isAddressChange()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("修改了信息还未保存，确认现在返回吗？")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            ClawAddressEditActivity.this.finish();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            super.onBackPressed();
        }
    }
}
