/*
 * Exposes the text field, send button and divider of the claw_include_live_panel_edit layout, and
 * keeps its RelativeLayout root as rlInputLayout. No variables are bound. The constructor maps
 * four slots, stores the views and requests a rebind whose only work is clearing the dirty flag.
 * ClawIncludeLivePanelInputBinding embeds this binding and calls its invalidateAll and
 * hasPendingBindings.
 */
package com.prinonix.claw.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinonix.claw.R;

public class ClawIncludeLivePanelEditBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 3 come from view ids and slot 0 is the root, so mapBindings needs an array of
     * size 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final EditText edtContent;
    public final View inputDivider;
    public final RelativeLayout rlInputLayout;
    public final TextView tvSend;

    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.input_divider, 1);
        sViewsWithIds.put(R.id.tv_send, 2);
        sViewsWithIds.put(R.id.edt_content, 3);
    }

    public ClawIncludeLivePanelEditBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.edtContent = (EditText) bindings[3];
        this.inputDivider = (View) bindings[1];
        // The root at slot 0 is also the public rlInputLayout, and its layout tag is cleared once
        // mapping has used it.
        this.rlInputLayout = (RelativeLayout) bindings[0];
        this.rlInputLayout.setTag(null);
        this.tvSend = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * ClawIncludeLivePanelInputBinding also calls this from its own invalidateAll, so invalidating
     * the outer panel resets this flag to 1 and requests a rebind here too.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * The enclosing binding consults this result in its own hasPendingBindings.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * No variables exist, so every id is refused with false.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static ClawIncludeLivePanelEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ClawIncludeLivePanelEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ClawIncludeLivePanelEditBinding) DataBindingUtil.inflate(inflater, R.layout.claw_include_live_panel_edit, root, attachToRoot, bindingComponent);
    }

    public static ClawIncludeLivePanelEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ClawIncludeLivePanelEditBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflating through LayoutInflater leaves bind to verify the root tag and build the
        // binding.
        return bind(inflater.inflate(R.layout.claw_include_live_panel_edit, null, false), bindingComponent);
    }

    public static ClawIncludeLivePanelEditBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ClawIncludeLivePanelEditBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws if the view's tag is not this layout's root tag.
        if ("layout/claw_include_live_panel_edit_0".equals(view.getTag())) {
            return new ClawIncludeLivePanelEditBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
