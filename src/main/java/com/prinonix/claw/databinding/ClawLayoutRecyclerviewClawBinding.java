/*
 * Exposes the RecyclerView and the empty-state view of a second list layout, with the same
 * structure as the plain recycler binding but a different layout resource and empty-view id. No
 * data is bound, so executeBindings only clears the dirty flag set by invalidateAll. The inflate
 * overloads reach either DataBindingUtil or bind, and bind checks the root's layout tag before the
 * constructor maps three slots.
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

public class ClawLayoutRecyclerviewClawBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final EmptyCustomViewClaw emptyView;
    private long mDirtyFlags = -1L;
    private final FrameLayout rootLayout;
    public final RecyclerView recyclerView;

    static {
        // Slot 1 is the list and slot 2 the empty view, both found by id. Slot 0 is the root,
        // found by its binding tag. The empty view id here is emptyView, read from this package's
        // R class.
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(com.prinonix.claw.R.id.emptyView, 2);
    }

    public ClawLayoutRecyclerviewClawBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots, 0 to 2, are mapped. The casts below fail with ClassCastException if the
        // layout puts other view types at those ids.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.emptyView = (EmptyCustomViewClaw) bindings[2];
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the root's binding tag; the two id-mapped views never had one.
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        setRootTag(root);
        // Starts the first pass so the pending state clears once it runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // A single flag bit is used, since no variable needs separate tracking.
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
        // No variables exist, so every id returns false and nothing is stored.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            default:
                return false;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // The snapshot is unused; resetting the flags is the pass's only effect.
            this.mDirtyFlags = 0L;
        }

    }

    @NonNull
    public static ClawLayoutRecyclerviewClawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup inflateParamView, boolean attachToParam) {
        return inflate(inflater, inflateParamView, attachToParam, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ClawLayoutRecyclerviewClawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup inflateParamView, boolean attachToParam, @Nullable DataBindingComponent component) {
        // DataBindingUtil inflates this layout resource and creates the matching binding, which is
        // cast to this class.
        return (ClawLayoutRecyclerviewClawBinding) DataBindingUtil.inflate(inflater, R.layout.claw_layout_recyclerview_claw, inflateParamView, attachToParam, component);
    }

    @NonNull
    public static ClawLayoutRecyclerviewClawBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ClawLayoutRecyclerviewClawBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates without a parent and unattached, then runs the root through bind so the tag is
        // still checked.
        return bind(inflater.inflate(R.layout.claw_layout_recyclerview_claw, null, false), component);
    }

    @NonNull
    public static ClawLayoutRecyclerviewClawBinding bind(@NonNull View rootView) {
        return bind(rootView, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ClawLayoutRecyclerviewClawBinding bind(@NonNull View ClawLayoutRecyclerviewClaw, @Nullable DataBindingComponent component) {
        // The root must be tagged with this layout's name. Any mismatch, including a null tag,
        // throws with the tag that was found.
        if (!"layout/claw_layout_recyclerview_claw_0".equals(ClawLayoutRecyclerviewClaw.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + ClawLayoutRecyclerviewClaw.getTag());
        } else {
            return new ClawLayoutRecyclerviewClawBinding(component, ClawLayoutRecyclerviewClaw);
        }
    }
}
