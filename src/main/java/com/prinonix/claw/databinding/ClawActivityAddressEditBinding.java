/*
 * Binds the address-edit form to a WwAddress: the name, phone, selected area and detail text
 * fields, plus a default checkbox, are filled from the address whenever it is set. Setting the
 * address raises a dirty bit and requests a rebind, and executeBindings then copies the values
 * into the views in one pass. In this class, values flow only from the address into the views.
 */
package com.prinonix.claw.databinding;

import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinonix.lib.sdk.bean.WwAddress;
import com.calravo.purchase.R;

public class ClawActivityAddressEditBinding extends ViewDataBinding {

    /**
     * Both tables are null: there are no includes, and every bound view is found by its layout tag
     * rather than by id.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final EditText detailAddressEt;
    private WwAddress mAddress;
    private final LinearLayout mboundView0;
    public final EditText phoneEt;
    public final EditText recieveNameEt;
    public final TextView selectAreaNameTv;
    public final CheckBox setDefaultCb;
    /**
     * Dirty bits: 1 means the address was set and 2 means full invalidation; -1 starts with
     * everything dirty.
     */
    private long mDirtyFlags = -1L;

    public ClawActivityAddressEditBinding(DataBindingComponent bindingComponent, View root) {
        // There are zero observed fields, so onFieldChange never has anything to handle.
        super(bindingComponent, root, 0);
        // Six slots: root 0, name 1, phone 2, area text 3, detail 4 and checkbox 5.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.detailAddressEt = (EditText) bindings[4];
        this.detailAddressEt.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.phoneEt = (EditText) bindings[2];
        this.phoneEt.setTag(null);
        this.recieveNameEt = (EditText) bindings[1];
        this.recieveNameEt.setTag(null);
        this.selectAreaNameTv = (TextView) bindings[3];
        this.selectAreaNameTv.setTag(null);
        this.setDefaultCb = (CheckBox) bindings[5];
        this.setDefaultCb.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Only bit 2 is set; executeBindings tests mask 3, so this still forces the views to
            // refresh.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case com.prinonix.claw.BR.address:
                setAddress((WwAddress) variable);
                break;
            default:
                // Ids other than BR.address return false and change nothing.
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setAddress(WwAddress Address) {
        // The field is written before the flag, so the next pass sees the new address.
        this.mAddress = Address;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(com.prinonix.claw.BR.address);
        super.requestRebind();
    }

    public WwAddress getAddress() {
        return this.mAddress;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        String addressDetailStr = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        WwAddress address = this.mAddress;
        String nameStr = null;
        String selectableAddressStr = null;
        String phoneStr = null;
        boolean isDefault = false;
        // Mask 3 covers both bits, so either a new address or a full invalidation recomputes the
        // values.
        if ((dirtyFlags & 3) != 0) {
            int isDefaultNum = 0;
            // A null address leaves all texts null and the flag at 0, which clears the fields and
            // unchecks the box.
            if (address != null) {
                nameStr = address.getName();
                selectableAddressStr = address.getSelectableAddress();
                phoneStr = address.getPhone();
                isDefaultNum = address.getIsDefault();
                addressDetailStr = address.getAddress();
            }
            // Only the value 1 counts as default: a getIsDefault() of 1 checks the box, while 0 or
            // any other number leaves it unchecked.
            isDefault = isDefaultNum == 1;
        }
        // Views are written only inside the same mask test, so a pass with no relevant bit touches
        // nothing.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.detailAddressEt, addressDetailStr);
            TextViewBindingAdapter.setText(this.phoneEt, phoneStr);
            TextViewBindingAdapter.setText(this.recieveNameEt, nameStr);
            TextViewBindingAdapter.setText(this.selectAreaNameTv, selectableAddressStr);
            CompoundButtonBindingAdapter.setChecked(this.setDefaultCb, isDefault);
        }
    }

    public static ClawActivityAddressEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ClawActivityAddressEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ClawActivityAddressEditBinding) DataBindingUtil.inflate(inflater, R.layout.claw_activity_address_edit, root, attachToRoot, bindingComponent);
    }

    public static ClawActivityAddressEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ClawActivityAddressEditBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.claw_activity_address_edit, null, false), bindingComponent);
    }

    public static ClawActivityAddressEditBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ClawActivityAddressEditBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; otherwise a RuntimeException naming the tag is
        // thrown.
        if ("layout/claw_activity_address_edit_0".equals(view.getTag())) {
            return new ClawActivityAddressEditBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
