/*
 * Exposes the icon and title of layout_custom_item, whose root is a FrameLayout. The constructor
 * takes an array of root views, so it is reached through the inflate overloads rather than a bind
 * factory. Because no variables exist, executeBindings only clears the dirty flag.
 */
package com.prinonix.claw.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinonix.claw.R;

public class LayoutCustomItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * The icon goes to slot 1 and the title to slot 2. Slot 0 is the FrameLayout root.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView icon;
    private long mDirtyFlags;
    private final FrameLayout mboundView0;
    public final TextView title;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(com.calravo.imlib.R.id.title, 2);
    }

    public LayoutCustomItemBinding(android.databinding.DataBindingComponent bindingComponent, View[] root) {
        // The first root view goes to the base class, while mapBindings scans the whole array for
        // the three slots.
        super(bindingComponent, root[0], 0);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.icon = (ImageView) bindings[1];
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title = (TextView) bindings[2];
        // Records this binding on the root views so it can later be found from them.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until the first executeBindings clears the flag.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static LayoutCustomItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * The parent and attachToRoot are passed through unchanged. The cast assumes the layout id
     * resolves to this binding class.
     */
    public static LayoutCustomItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (LayoutCustomItemBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_custom_item, root, attachToRoot, bindingComponent);
    }
}
