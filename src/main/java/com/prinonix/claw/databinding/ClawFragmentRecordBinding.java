/*
 * Binding for a layout with no variables: a FrameLayout root that holds a list and an empty-state
 * view, both reachable as fields. The constructor maps the three slots and queues one binding
 * pass, which only clears the dirty flags.
 */
package com.prinonix.claw.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.prinonix.claw.widget.CustomRecyclerView;
import com.prinonix.claw.widget.EmptyCustomViewClaw;
import com.prinonix.claw.R;

/**
 * Generated-style binding of claw_fragment_record (no variables): its views with ids.
 */
public class ClawFragmentRecordBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * recycler_view takes slot 1 and emptyView takes slot 2, matching the casts in the
     * constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final EmptyCustomViewClaw emptyView;
    @NonNull
    public final CustomRecyclerView recyclerView;
    @NonNull
    private final FrameLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.emptyView, 2);
    }

    public ClawFragmentRecordBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root plus two views with ids. The root is cast to FrameLayout, which
        // must match the layout's top element.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView = (CustomRecyclerView) bindings[1];
        this.emptyView = (EmptyCustomViewClaw) bindings[2];
        setRootTag(root);
        // invalidateAll marks the binding dirty and schedules a rebind, so hasPendingBindings
        // stays true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed (the constructor passes 0), so there is nothing to react
        // to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ClawFragmentRecordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must be this layout's marker, or a RuntimeException is thrown before any
        // mapping.
        if (!"layout/claw_fragment_record_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ClawFragmentRecordBinding(bindingComponent, view);
    }
}
