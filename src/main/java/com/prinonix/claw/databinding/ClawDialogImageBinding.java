/*
 * Binds the image dialog layout, exposing its ImageView as content so callers can set the picture
 * directly. The layout has no variables or observables, so the binding only tracks a dirty flag
 * that executeBindings clears without touching any view.
 */
package com.prinonix.claw.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calravo.purchase.R;

public class ClawDialogImageBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Puts the content ImageView in slot 1. Slot 0 is the root FrameLayout, found through its tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * All bits set at start, so hasPendingBindings is true until the first pass.
     */
    private long mDirtyFlags = -1L;

    public final ImageView content;

    private final FrameLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.content, 1);
    }

    public ClawDialogImageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root and the content view.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.content = (ImageView) bindings[1];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the layout tag once the root has been mapped.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 stands for a full invalidation, and it is the only bit this binding uses.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public static ClawDialogImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ClawDialogImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (ClawDialogImageBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.claw_dialog_image, root,
                attachToRoot, bindingComponent);
    }

    public static ClawDialogImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ClawDialogImageBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, leaving the root detached, and then routes it through bind for
        // the tag check.
        return bind(inflater.inflate(R.layout.claw_dialog_image, null, false), bindingComponent);
    }

    public static ClawDialogImageBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ClawDialogImageBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view not tagged as the root of this image layout, so the casts in the
        // constructor do not fail.
        if (!"layout/claw_dialog_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ClawDialogImageBinding(bindingComponent, view);
    }
}
