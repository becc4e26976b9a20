/*
 * Binds the claw_view_custom_empty layout, exposing the LinearLayout root as emptyView along with
 * its image and text as fields; there are no variables or expressions to apply. The constructor
 * maps the three views, tags the root with this binding and calls invalidateAll. The pass this
 * schedules only clears mDirtyFlags. Callers set the image and text directly through the fields,
 * since no pass writes to them.
 */
package com.prinonix.claw.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.purchase.R;

public class ClawViewCustomEmptyBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps img to slot 1 and empty_text to slot 2; slot 0 is the root, which is found by tag.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img, 1);
        sViewsWithIds.put(com.prinonix.claw.R.id.empty_text, 2);
    }

    public final TextView emptyText;

    public final LinearLayout emptyView;

    public final ImageView img;
    /**
     * Any nonzero value means work is pending; invalidateAll sets only 0x1, and executeBindings
     * resets it to zero.
     */
    private long mDirtyFlags = -1L;



    public ClawViewCustomEmptyBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are three slots, holding the root LinearLayout, the ImageView and the TextView;
        // the casts below rely on that order in the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.emptyText = (TextView) bindings[2];
        this.emptyView = (LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag gives it this binding.
        this.emptyView.setTag(null);
        this.img = (ImageView) bindings[1];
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
            dirtyFlags = mDirtyFlags;
            // Resetting the flags is all this pass does; the views are left untouched.
            mDirtyFlags = 0;
        }
    }


    public static ClawViewCustomEmptyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ClawViewCustomEmptyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ClawViewCustomEmptyBinding)android.databinding.DataBindingUtil
            .inflate(inflater, com.prinonix.claw.R.layout.claw_view_custom_empty,
                root, attachToRoot, bindingComponent);
    }
    public static ClawViewCustomEmptyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ClawViewCustomEmptyBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.prinonix.claw.R.layout.claw_view_custom_empty, null, false), bindingComponent);
    }
    public static ClawViewCustomEmptyBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ClawViewCustomEmptyBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException naming the tag it found when the root was not inflated from
        // claw_view_custom_empty, a null tag included.
        if (!"layout/claw_view_custom_empty_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ClawViewCustomEmptyBinding(bindingComponent, view);
    }
}
