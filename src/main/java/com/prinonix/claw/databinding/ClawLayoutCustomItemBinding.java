/*
 * Holds direct references to the icon, title, append, info, enter, divider and root views of a
 * custom item layout. It binds no variables, and its executeBindings only clears the dirty flags.
 * The constructor takes an array of root views, uses the first as the binding root and maps seven
 * slots across all of them. Callers obtain it only through the two inflate methods, both of which
 * route through DataBindingUtil.
 */
package com.prinonix.claw.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinonix.claw.R;

public class ClawLayoutCustomItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView append;
    public final View bottomDivider;
    public final ImageView enter;
    public final ImageView icon;
    public final TextView info;
    private long mDirtyFlags = -1L;
    private final FrameLayout rootLayout;
    public final TextView title;

    static {
        // Five views are looked up by id into slots 2 to 6. Slots 0 and 1 hold the root and the
        // divider, which are found by their binding tags. The title id is read from a different R
        // class than the others.
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(com.calravo.imlib.R.id.title, 3);
        sViewsWithIds.put(R.id.append, 4);
        sViewsWithIds.put(R.id.info, 5);
        sViewsWithIds.put(R.id.enter, 6);
    }

    public ClawLayoutCustomItemBinding(DataBindingComponent bindingComponent, View[] root) {
        super(bindingComponent, root[0], 0);
        // Passing the whole array lets views be found under any of the roots. The count 7 must
        // exceed the highest slot read, which is 6.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.append = (TextView) bindings[4];
        this.bottomDivider = (View) bindings[1];
        // Only the root and the divider carry binding tags, so only those two tags are cleared;
        // the id-mapped views are left untouched.
        this.bottomDivider.setTag(null);
        this.enter = (ImageView) bindings[6];
        this.icon = (ImageView) bindings[2];
        this.info = (TextView) bindings[5];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title = (TextView) bindings[3];
        // Registers this binding on every root in the array, not just the first one handed to the
        // superclass.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because nothing is bound. It only makes hasPendingBindings
            // report true until the first pass runs.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Declares no variables, so every id is rejected.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            default:
                return false;
        }
    }

    protected void executeBindings() {
        // Resetting the flags is the only work a pass does here. That reset is what lets
        // hasPendingBindings turn false afterwards.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

    }

    @NonNull
    public static ClawLayoutCustomItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup inflateParamView, boolean attachToParam) {
        return inflate(inflater, inflateParamView, attachToParam, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ClawLayoutCustomItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup inflateParamView, boolean attachToParam, @Nullable DataBindingComponent component) {
        // There is no bind method in this class, so this inflate call is the path that builds the
        // binding from the layout resource.
        return (ClawLayoutCustomItemBinding) DataBindingUtil.inflate(inflater, R.layout.claw_layout_custom_item, inflateParamView, attachToParam, component);
    }
}
