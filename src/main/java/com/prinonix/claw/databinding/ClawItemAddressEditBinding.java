/*
 * Binds one WwAddress to an editable address row. It writes the name, phone and whole-address
 * text, and it sets the default checkbox from the item's isDefault value; the edit and delete
 * views are only located. Instances come from inflate or bind, which check the root tag. setItem
 * marks bit 1 of mDirtyFlags and requests a rebind, invalidateAll marks bit 2, and executeBindings
 * takes and clears the flags under the lock and then updates all four bound views together.
 */
package com.prinonix.claw.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinonix.lib.sdk.bean.WwAddress;
import com.calravo.purchase.R;

public class ClawItemAddressEditBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Only edit_tv and delete_tv are looked up by id, in slots 5 and 6; slots 0 to 4 are the views
     * that bindings write to.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final TextView addressTv;

    public final CheckBox defaultCheckCb;

    public final TextView deleteTv;

    public final TextView editTv;

    @SuppressWarnings ({"UnusedDeclaration"})
    private long mDirtyFlags = -1L;

    private final LinearLayout mboundView0;

    public final TextView nameTv;

    public final TextView phoneTv;

    private WwAddress mItem;


    static {
        ClawItemAddressEditBinding.sViewsWithIds.put(R.id.edit_tv, 5);
        ClawItemAddressEditBinding.sViewsWithIds.put(R.id.delete_tv, 6);
    }


    public ClawItemAddressEditBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Seven slots: the root at 0, the four bound views at 1 to 4, and the two id-mapped views
        // at 5 and 6.
        final Object[] bindings = ClawItemAddressEditBinding.mapBindings(bindingComponent, root, 7,
                ClawItemAddressEditBinding.sIncludes, ClawItemAddressEditBinding.sViewsWithIds);

        this.addressTv = (TextView) bindings[3];
        // The tag is cleared only on views the binding pass updates; editTv and deleteTv keep
        // theirs.
        this.addressTv.setTag(null);
        this.defaultCheckCb = (CheckBox) bindings[4];
        this.defaultCheckCb.setTag(null);
        this.deleteTv = (TextView) bindings[6];
        this.editTv = (TextView) bindings[5];

        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameTv = (TextView) bindings[1];
        this.nameTv.setTag(null);
        this.phoneTv = (TextView) bindings[2];
        this.phoneTv.setTag(null);

        setRootTag(root);
        // Called after every field is assigned so the first pass can reach all bound views.
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {

        boolean variableSet = true;
        switch (variableId) {
            case com.prinonix.claw.BR.item:
                setItem((com.prinonix.lib.sdk.bean.WwAddress) variable);
                break;
            default:
                variableSet = false;
                break;
        }

        // True only when the id is the item variable; any other id is ignored and reported as not
        // set.
        return false || variableSet;

    }


    public void setItem(com.prinonix.lib.sdk.bean.WwAddress item) {
        this.mItem = item;
        synchronized (this) {
            // OR-ing 1 preserves a pending refresh bit, so flags of 2 become 3 rather than 1.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(com.prinonix.claw.BR.item);
        super.requestRebind();
    }


    public com.prinonix.lib.sdk.bean.WwAddress getItem() {
        return this.mItem;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The snapshot and reset happen under one lock, so bits set by a concurrent setItem
            // are not lost but left for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        // These defaults are what a null item produces: empty texts and an unchecked box.
        int defaultAddress = 0;
        String phone = null;
        String address = null;
        boolean defaultStatus = false;
        String name = null;
        com.prinonix.lib.sdk.bean.WwAddress item = this.mItem;

        if ((dirtyFlags & 3) != 0) {
            if (item != null) {
                phone = item.getPhone();
                defaultAddress = item.getIsDefault();
                address = item.getWholeAddress();
                name = item.getName();
            }
            // Only an isDefault of exactly 1 checks the box. For example, 1 gives true, while 0, 2
            // or a null item (which leaves it at 0) give false.
            defaultStatus = (defaultAddress == 1) ? true : false;
        }

        // All four views are written together whenever either bit is set, with no per-field change
        // tracking.
        if ((dirtyFlags & 3) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressTv, address);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.defaultCheckCb, defaultStatus);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameTv, name);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.phoneTv, phone);
        }

    }


    public static ClawItemAddressEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ClawItemAddressEditBinding.inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }


    public static ClawItemAddressEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            android.databinding.DataBindingComponent bindingComponent) {
        // Inflates the layout through DataBindingUtil, which builds the binding for the inflated
        // root and attaches it to root when attachToRoot is true.
        return (ClawItemAddressEditBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.claw_item_address_edit, root,
                attachToRoot, bindingComponent);
    }


    public static ClawItemAddressEditBinding inflate(LayoutInflater inflater) {
        return ClawItemAddressEditBinding.inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }


    public static ClawItemAddressEditBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and does not attach, then goes through bind so the same tag
        // check applies.
        return ClawItemAddressEditBinding.bind(inflater.inflate(R.layout.claw_item_address_edit, null, false),
                bindingComponent);
    }


    public static ClawItemAddressEditBinding bind(View view) {
        return ClawItemAddressEditBinding.bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }


    public static ClawItemAddressEditBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag does not name this layout, so a mismatched root fails here
        // with its actual tag in the message.
        if (!"layout/claw_item_address_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ClawItemAddressEditBinding(bindingComponent, view);
    }
}
