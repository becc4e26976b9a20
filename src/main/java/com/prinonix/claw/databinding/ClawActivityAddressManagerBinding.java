/*
 * Binds the address-manager layout and exposes its add button and RecyclerView as public fields
 * for callers to wire up. It declares no variables and no bound expressions, so a binding pass
 * only resets the dirty mask.
 */
package com.prinonix.claw.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinonix.claw.R;

public class ClawActivityAddressManagerBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final TextView addAddressBtn;
    public final RecyclerView addressManagerRv;
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        // Both views are found by id: the add button goes to slot 1 and the list to slot 2, with
        // the root in slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.add_address_btn, 1);
        sViewsWithIds.put(R.id.address_manager_rv, 2);
    }

    public ClawActivityAddressManagerBinding(DataBindingComponent bindingComponent, View root) {
        // No observed fields, matching the onFieldChange that always returns false.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.addAddressBtn = (TextView) bindings[1];
        this.addressManagerRv = (RecyclerView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough, since the only effect of a pass is clearing it.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // The binding is pending exactly when a bit is set, that is after construction or
            // invalidateAll and until the next pass.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables, so every id is rejected.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        // Nothing depends on the mask; reading it here has no effect beyond the reset.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static ClawActivityAddressManagerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ClawActivityAddressManagerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil when a parent is supplied, attaching to it only if
        // attachToRoot is true.
        return (ClawActivityAddressManagerBinding) DataBindingUtil.inflate(inflater, com.calravo.purchase.R.layout.claw_activity_address_manager, root, attachToRoot, bindingComponent);
    }

    public static ClawActivityAddressManagerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ClawActivityAddressManagerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.calravo.purchase.R.layout.claw_activity_address_manager, null, false), bindingComponent);
    }

    public static ClawActivityAddressManagerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ClawActivityAddressManagerBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, including null, makes bind throw a RuntimeException that quotes it.
        if ("layout/claw_activity_address_manager_0".equals(view.getTag())) {
            return new ClawActivityAddressManagerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
