/*
 * Binds one WwAddress to a list-row layout. The item's name and phone go into nameTv and phoneTv,
 * while addressTv is only located and exposed as a field. Callers get an instance through inflate
 * or bind, which check the root view's layout tag, and then pass an address with setItem or
 * setVariable. Each setter sets a bit in mDirtyFlags and asks for a rebind. Later, executeBindings
 * takes and clears those bits under the object lock and copies the item's values into the views,
 * so the flag word is the state the setter and the binding pass share.
 */
package com.prinonix.claw.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinonix.claw.R;
import com.prinonix.lib.sdk.bean.WwAddress;

public class ClawItemAddressBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps a view id to its slot in the bindings array that mapBindings fills. Here address_tv
     * goes to slot 3, since no expression writes to it.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final TextView addressTv;

    @SuppressWarnings ({"UnusedDeclaration"})
    private long mDirtyFlags = -1L;

    private final RelativeLayout mboundView0;

    public final TextView nameTv;

    public final TextView phoneTv;

    /**
     * Source for the name and phone text. It may be null, in which case both views are cleared on
     * the next pass.
     */
    private WwAddress mItem;


    static {
        ClawItemAddressBinding.sViewsWithIds.put(R.id.address_tv, 3);
    }


    public ClawItemAddressBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Fills four slots: 0 is the root and 1 to 3 are the child views. This array is only read
        // inside the constructor.
        final Object[] bindings = ClawItemAddressBinding.mapBindings(bindingComponent, root, 4,
                ClawItemAddressBinding.sIncludes, ClawItemAddressBinding.sViewsWithIds);

        this.addressTv = (TextView) bindings[3];

        this.mboundView0 = (RelativeLayout) bindings[0];
        // Slots 0 to 2 are the views the binding pass writes to, and their lookup tags are cleared
        // once they have been found.
        this.mboundView0.setTag(null);
        this.nameTv = (TextView) bindings[1];
        this.nameTv.setTag(null);
        this.phoneTv = (TextView) bindings[2];
        this.phoneTv.setTag(null);

        setRootTag(root);
        // Must run last, after every field is assigned, so that the first binding pass finds all
        // views in place.
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with the full-refresh bit. The next pass rewrites both
            // text views even if no item was ever set.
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

        // Returns true only for the item variable id. The caller learns from false that this
        // layout does not declare the variable.
        return false || variableSet;

    }


    public void setItem(com.prinonix.lib.sdk.bean.WwAddress item) {
        this.mItem = item;
        synchronized (this) {
            // The OR keeps a pending full-refresh bit. For example, right after construction the
            // flags go from 2 to 3.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(com.prinonix.claw.BR.item);
        // Only schedules executeBindings; the views keep their old text until that pass runs.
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
            // The flags are copied and zeroed in one locked step, so a setItem that arrives during
            // the pass sets fresh bits for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        String phone = null;
        String name = null;
        com.prinonix.lib.sdk.bean.WwAddress item = this.mItem;

        // Mask 3 matches either bit: 1 (item set), 2 (invalidateAll) or 3 (both). With flags 0 the
        // pass writes nothing.
        if ((dirtyFlags & 3) != 0) {
            if (item != null) {
                phone = item.getPhone();
                name = item.getName();
            }
        }

        if ((dirtyFlags & 3) != 0) {
            // A null item leaves name and phone null, which empties both text views.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameTv, name);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.phoneTv, phone);
        }

    }


    public static ClawItemAddressBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ClawItemAddressBinding.inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }


    public static ClawItemAddressBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            android.databinding.DataBindingComponent bindingComponent) {
        return (ClawItemAddressBinding) android.databinding.DataBindingUtil.inflate(inflater,
                com.calravo.purchase.R.layout.claw_item_address, root, attachToRoot, bindingComponent);
    }


    public static ClawItemAddressBinding inflate(LayoutInflater inflater) {
        return ClawItemAddressBinding.inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }


    public static ClawItemAddressBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return ClawItemAddressBinding.bind(inflater.inflate(com.calravo.purchase.R.layout.claw_item_address, null, false),
                bindingComponent);
    }


    public static ClawItemAddressBinding bind(View view) {
        return ClawItemAddressBinding.bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }


    public static ClawItemAddressBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root of this layout carries the tag checked here. A view from any other layout, or
        // one with no tag, makes this throw instead of being cast to the wrong fields.
        if (!"layout/claw_item_address_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ClawItemAddressBinding(bindingComponent, view);
    }
}
