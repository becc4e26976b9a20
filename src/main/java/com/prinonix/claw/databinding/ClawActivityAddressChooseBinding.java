/*
 * Binds the address-choose layout: a LinearLayout root that includes claw_layout_recyclerview,
 * exposed as the content binding. It has no variables; its only work is tracking whether the
 * included binding changed and rebinding it on each pass.
 */
package com.prinonix.claw.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.prinonix.claw.R;

public class ClawActivityAddressChooseBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ClawLayoutRecyclerviewBinding content;
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        // Two slots: the root at 0 and the included recyclerview layout at 1; no other views are
        // looked up by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[]{"claw_layout_recyclerview"}, new int[]{1}, new int[]{R.layout.claw_layout_recyclerview});
        sViewsWithIds = null;
    }

    public ClawActivityAddressChooseBinding(DataBindingComponent bindingComponent, View root) {
        // One observed local field, id 0, which onFieldChange routes to the content binding.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.content = (ClawLayoutRecyclerviewBinding) bindings[1];
        setContainedBinding(this.content);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full invalidation and bit 1 a content change; the include is
            // invalidated as well, so both rebind.
            this.mDirtyFlags = 2;
        }
        this.content.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The binding is still pending if the included content binding has work, even when this
        // mask is clear.
        if (this.content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables, so every id is rejected.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeContent((ClawLayoutRecyclerviewBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeContent(ClawLayoutRecyclerviewBinding Content, int fieldId) {
        switch (fieldId) {
            // A whole-binding change of the content raises bit 1; any other field id is ignored.
            case com.prinonix.claw.BR._all:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            // The mask is cleared without being inspected, since no bound expressions depend on
            // it.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Rebinds the include on every pass.
        executeBindingsOn(this.content);
    }

    public static ClawActivityAddressChooseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ClawActivityAddressChooseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ClawActivityAddressChooseBinding) DataBindingUtil.inflate(inflater, com.calravo.purchase.R.layout.claw_activity_address_choose, root, attachToRoot, bindingComponent);
    }

    public static ClawActivityAddressChooseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ClawActivityAddressChooseBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Without a parent, the layout is inflated detached and passed to bind for the tag check.
        return bind(inflater.inflate(com.calravo.purchase.R.layout.claw_activity_address_choose, null, false), bindingComponent);
    }

    public static ClawActivityAddressChooseBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ClawActivityAddressChooseBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; otherwise a RuntimeException carries the
        // actual tag.
        if ("layout/claw_activity_address_choose_0".equals(view.getTag())) {
            return new ClawActivityAddressChooseBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
