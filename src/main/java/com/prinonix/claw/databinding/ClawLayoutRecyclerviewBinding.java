/*
 * Wraps a layout made of a root FrameLayout holding a RecyclerView and an empty-state view,
 * exposing both as fields. No variables are bound, so the dirty flag only tracks whether the first
 * pass has run. Construction goes through inflate or bind. The bind path refuses any root whose
 * tag does not name this layout, and each inflate overload ends in either DataBindingUtil or bind.
 */
package com.prinonix.claw.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.prinonix.claw.widget.EmptyCustomViewClaw;
import com.calravo.purchase.R;

public class ClawLayoutRecyclerviewBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final EmptyCustomViewClaw emptyView;
    private long mDirtyFlags = -1L;
    private final FrameLayout rootLayout;
    public final RecyclerView recyclerView;

    static {
        // The list and the empty view are found by id into slots 1 and 2. The empty view's id is
        // read from this package's R class, while the list id comes from the imported one.
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(com.prinonix.claw.R.id.empty_View, 2);
    }

    public ClawLayoutRecyclerviewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 3 covers the root plus the two id-mapped views. A view of the wrong type at a
        // mapped id fails the casts below.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.emptyView = (EmptyCustomViewClaw) bindings[2];
        this.rootLayout = (FrameLayout) bindings[0];
        // The root is the only view found by binding tag, so its tag is the only one cleared.
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        setRootTag(root);
        // Schedules an initial pass, after which hasPendingBindings reports false.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // One bit suffices because there is no variable whose change needs its own flag.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is refused.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Clearing the flags under the lock is all a pass does, because no view takes bound
            // data.
            this.mDirtyFlags = 0L;
        }

    }

    @NonNull
    public static ClawLayoutRecyclerviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup inflateParamView, boolean attachToParam) {
        return inflate(inflater, inflateParamView, attachToParam, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ClawLayoutRecyclerviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup inflateParamView, boolean attachToParam, @Nullable DataBindingComponent component) {
        // DataBindingUtil inflates the layout and returns the binding for it, cast here to this
        // class.
        return (ClawLayoutRecyclerviewBinding) DataBindingUtil.inflate(inflater, com.prinonix.claw.R.layout.claw_layout_recyclerview, inflateParamView, attachToParam, component);
    }

    @NonNull
    public static ClawLayoutRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ClawLayoutRecyclerviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates unattached with no parent and passes the root to bind, so the tag check runs on
        // this path as well.
        return bind(inflater.inflate(com.prinonix.claw.R.layout.claw_layout_recyclerview, null, false), component);
    }

    @NonNull
    public static ClawLayoutRecyclerviewBinding bind(@NonNull View rootView) {
        return bind(rootView, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ClawLayoutRecyclerviewBinding bind(@NonNull View rootView, @Nullable DataBindingComponent component) {
        // A tag that is missing or names another layout throws a RuntimeException that includes
        // the tag found.
        if (!"layout/claw_layout_recyclerview_0".equals(rootView.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + rootView.getTag());
        } else {
            return new ClawLayoutRecyclerviewBinding(component, rootView);
        }
    }
}
