/*
 * Binding for a layout with no variables. The constructor maps the root and three views with ids
 * from the inflated tree into fields. The dirty-flag methods only track whether the one initial
 * pass is still pending. Nothing sets a variable or reacts to an observable change, so after the
 * first executeBindings no binding work remains.
 */
package com.prinonix.claw.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.prinonix.claw.widget.CustomRecyclerView;
import com.prinonix.claw.R;

/**
 * Generated-style binding of claw_fragment_doll_detail (no variables): its views with ids.
 */
public class ClawFragmentDollDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 is the root,
     * which has no entry.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView imgClose;
    @NonNull
    public final CustomRecyclerView recyclerView;
    @NonNull
    public final RelativeLayout rlTopView;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts with every bit set. invalidateAll narrows it to bit 0x1 and executeBindings clears
     * it.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.rl_top_view, 1);
        sViewsWithIds.put(R.id.img_close, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
    }

    public ClawFragmentDollDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root plus the three views with ids.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The layout tag was needed only for the check in bind. It is cleared here, and setRootTag
        // then ties the root to this binding.
        this.mboundView0.setTag(null);
        this.rlTopView = (RelativeLayout) bindings[1];
        this.imgClose = (ImageView) bindings[2];
        this.recyclerView = (CustomRecyclerView) bindings[3];
        setRootTag(root);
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
        // Returning false tells the caller the variable id is unknown; no BR id is accepted.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ClawFragmentDollDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's marker fails at once with a RuntimeException
        // instead of being mapped wrongly.
        if (!"layout/claw_fragment_doll_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ClawFragmentDollDetailBinding(bindingComponent, view);
    }
}
