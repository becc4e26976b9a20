/*
 * Wraps a layout made of a FixedAspectRatioFrameLayout root named cover and an ImageView child
 * named coverImg, and exposes both as public fields for callers to fill. It declares no variables:
 * setVariable accepts no id, and executeBindings only clears the dirty flags without touching any
 * view. Instances come from the inflate overloads or from bind, which first checks the root view's
 * layout tag.
 */
package com.prinonix.claw.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prinonix.claw.widget.FixedAspectRatioFrameLayout;
import com.calravo.purchase.R;

public class ClawItemDollIconBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Only cover_img is found by id, in slot 1; the root is slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final FixedAspectRatioFrameLayout cover;

    public final ImageView coverImg;

    @SuppressWarnings ({"UnusedDeclaration"})
    private long mDirtyFlags = -1L;


    static {
        ClawItemDollIconBinding.sViewsWithIds.put(R.id.cover_img, 1);
    }


    public ClawItemDollIconBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Two slots: cover at 0 and coverImg at 1.
        final Object[] bindings = ClawItemDollIconBinding.mapBindings(bindingComponent, root, 2,
                ClawItemDollIconBinding.sIncludes, ClawItemDollIconBinding.sViewsWithIds);

        this.cover = (FixedAspectRatioFrameLayout) bindings[0];
        // Only the root's lookup tag is cleared; coverImg is located by its id and keeps its tag.
        this.cover.setTag(null);
        this.coverImg = (ImageView) bindings[1];

        setRootTag(root);
        // Leaves one pending bit, so hasPendingBindings reports true until the first pass runs.
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 1 is the only flag this layout uses, because there is no variable bit to
            // combine with it.
            this.mDirtyFlags = 1;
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

        // With no case other than default, every id falls through and false is returned.
        boolean variableSet = true;
        switch (variableId) {
            default:
                variableSet = false;
                break;
        }

        return false || variableSet;

    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The pass only resets the flags to 0, which makes hasPendingBindings false afterward; the
        // views are left as they are.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

    }


    public static ClawItemDollIconBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ClawItemDollIconBinding.inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }


    public static ClawItemDollIconBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            android.databinding.DataBindingComponent bindingComponent) {
        // Passing a parent with attachToRoot false lets the layout params be computed without
        // adding the view.
        return (ClawItemDollIconBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.claw_item_doll_icon, root,
                attachToRoot, bindingComponent);
    }


    public static ClawItemDollIconBinding inflate(LayoutInflater inflater) {
        return ClawItemDollIconBinding.inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }


    public static ClawItemDollIconBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no parent-derived layout params, then runs the
        // same tag check through bind.
        return ClawItemDollIconBinding.bind(inflater.inflate(R.layout.claw_item_doll_icon, null, false), bindingComponent);
    }


    public static ClawItemDollIconBinding bind(View view) {
        return ClawItemDollIconBinding.bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }


    public static ClawItemDollIconBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag check guards the casts in the constructor: a view from another layout would fail
        // there with a ClassCastException, or map the wrong children.
        if (!"layout/claw_item_doll_icon_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ClawItemDollIconBinding(bindingComponent, view);
    }
}
