/*
 * Builds the claw_include_live_panel_input layout, a LinearLayout whose only bound content is an
 * included claw_include_live_panel_edit exposed as dollLivePanelInput. The included binding is
 * created during mapBindings and registered with setContainedBinding. It is observed as local
 * field 0, so its changes mark this binding dirty. Invalidation, pending-work checks and
 * executeBindings all pass through to the child, so callers only need to drive the outer binding.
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

public class ClawIncludeLivePanelInputBinding extends ViewDataBinding {

    /**
     * Holds include data for a two-slot layout: slot 0 is the root and slot 1 is the included edit
     * panel. No views are looked up by id.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(2);
    private static final SparseIntArray sViewsWithIds = null;
    public final ClawIncludeLivePanelEditBinding dollLivePanelInput;
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        // Records that the view in slot 0 includes claw_include_live_panel_edit in slot 1.
        // mapBindings therefore places a ClawIncludeLivePanelEditBinding in that slot rather than
        // a plain view.
        sIncludes.setIncludes(0, new String[]{"claw_include_live_panel_edit"}, new int[]{1}, new int[]{R.layout.claw_include_live_panel_edit});
    }

    public ClawIncludeLivePanelInputBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 gives this binding one observed local field, the included binding, which reaches
        // onFieldChange as localFieldId 0.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.dollLivePanelInput = (ClawIncludeLivePanelEditBinding) bindings[1];
        setContainedBinding(this.dollLivePanelInput);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full invalidation and bit 1 marks a change reported by the included
            // binding. The child is invalidated as well, so both rebind.
            this.mDirtyFlags = 2;
        }
        this.dollLivePanelInput.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The child is asked only when this binding's own flag is 0, so pending work inside the
        // included panel also counts as pending here.
        if (this.dollLivePanelInput.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeDollLivePanelInput((ClawIncludeLivePanelEditBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeDollLivePanelInput(ClawIncludeLivePanelEditBinding DollLivePanelInput, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change (BR._all) sets bit 1 and returns true. Any other field id
            // is ignored and returns false.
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
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Runs the included binding's pending work within this pass, so the child is rebound
        // together with the parent.
        executeBindingsOn(this.dollLivePanelInput);
    }

    public static ClawIncludeLivePanelInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ClawIncludeLivePanelInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ClawIncludeLivePanelInputBinding) DataBindingUtil.inflate(inflater, R.layout.claw_include_live_panel_input, root, attachToRoot, bindingComponent);
    }

    public static ClawIncludeLivePanelInputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ClawIncludeLivePanelInputBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.claw_include_live_panel_input, null, false), bindingComponent);
    }

    public static ClawIncludeLivePanelInputBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ClawIncludeLivePanelInputBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/claw_include_live_panel_input_0".equals(view.getTag())) {
            return new ClawIncludeLivePanelInputBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
