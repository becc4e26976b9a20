/*
 * Binds the claw_toolbar_center layout, exposing the root Toolbar and its title TextView as
 * fields; it has no variables or expressions to update. The constructor maps the two views, tags
 * the root with this binding and calls invalidateAll. The executeBindings pass that this schedules
 * only clears mDirtyFlags, after which hasPendingBindings reports false. Every inflate overload
 * and bind ends in the constructor, and bind first checks the root's layout tag.
 */
package com.prinonix.claw.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calravo.purchase.R;

public class ClawToolbarCenterBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the title's id to slot 1 of the binding array; slot 0 is the root, which is found by
     * tag.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_title, 1);
    }

    public final Toolbar centerToolbar;

    public final TextView toolbarTitle;
    /**
     * Any nonzero value means work is pending; the only bit used is 0x1, which invalidateAll sets.
     */
    private long mDirtyFlags = -1L;



    public ClawToolbarCenterBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A size of 2 covers the root and the title; the casts throw ClassCastException if the
        // layout holds other view types in those slots.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.centerToolbar = (Toolbar) bindings[0];
        this.centerToolbar.setTag(null);
        this.toolbarTitle = (TextView) bindings[1];
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags is the whole pass; nothing is written to the views.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }


    public static ClawToolbarCenterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ClawToolbarCenterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ClawToolbarCenterBinding)android.databinding.DataBindingUtil
            .inflate(inflater, com.prinonix.claw.R.layout.claw_toolbar_center,
                root, attachToRoot, bindingComponent);
    }
    public static ClawToolbarCenterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ClawToolbarCenterBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.prinonix.claw.R.layout.claw_toolbar_center, null, false), bindingComponent);
    }
    public static ClawToolbarCenterBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ClawToolbarCenterBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects roots from any other layout, untagged ones included, before the constructor
        // casts anything.
        if (!"layout/claw_toolbar_center_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ClawToolbarCenterBinding(bindingComponent, view);
    }
}
