/*
 * Binds the game history layout, whose root LinearLayout includes the recycler view layout as a
 * nested ClawLayoutRecyclerviewBinding exposed as content. The include table tells mapBindings to
 * build that child binding in slot 1. The constructor registers the child as a contained binding,
 * so invalidation, pending checks and rebinds pass from this binding down to it. Changes reported
 * by the child set a dirty bit here, and executeBindings then runs the child's own bindings.
 */
package com.prinonix.claw.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.prinonix.claw.R;

public class ClawActivityGameHistoryBinding extends ViewDataBinding {
    /**
     * Sized 2 to hold the root plus the one included layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(2);
    private static final SparseIntArray sViewsWithIds;
    public final ClawLayoutRecyclerviewBinding content;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;

    static {
        // For the view at index 0 (the root), the include tagged claw_layout_recyclerview is bound
        // into slot 1 from the claw_layout_recyclerview layout; content reads that slot.
        sIncludes.setIncludes(0, new String[]{"claw_layout_recyclerview"}, new int[]{1}, new int[]{R.layout.claw_layout_recyclerview});
        // No plain id-tagged views are looked up, so the array holds only the root and the
        // include.
        sViewsWithIds = null;
    }

    public ClawActivityGameHistoryBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Declares 1 observed field: the included content binding, which onFieldChange handles as
        // local field 0.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.content = (ClawLayoutRecyclerviewBinding) bindings[1];
        // Registers the child so that its changes come back through onFieldChange with
        // localFieldId 0.
        setContainedBinding(this.content);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs only after content is assigned, because invalidateAll calls content.invalidateAll
        // and would fail on a null field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 2 marks a full invalidation, while value 1 is set by onChangeContent, so the
            // two causes use separate bits.
            this.mDirtyFlags = 2L;
        }
        // The child is invalidated as well, so a full rebind also refreshes the included views.
        this.content.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The child is asked only when this binding has nothing pending. For example, flags of
            // 0 with a dirty child still return true.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.content.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Field 0 is the only observed field. Any other id returns false and requests no
                // rebind.
                return onChangeContent((ClawLayoutRecyclerviewBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeContent(ClawLayoutRecyclerviewBinding content, int fieldId) {
        switch (fieldId) {
            // Only the catch-all field id marks content dirty; a specific property id from the
            // child returns false here.
            case com.prinonix.claw.BR._all:
                synchronized (this) {
                    // OR keeps a pending full invalidation set: after both invalidateAll and a
                    // content change, the flags read 2 | 1 = 3.
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Runs the child's pending bindings in the same pass, so the included views update
        // together with this one.
        executeBindingsOn(this.content);
    }

    public static ClawActivityGameHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ClawActivityGameHistoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ClawActivityGameHistoryBinding) android.databinding.DataBindingUtil.inflate(inflater, com.calravo.purchase.R.layout.claw_activity_game_history, root, attachToRoot, bindingComponent);
    }

    public static ClawActivityGameHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ClawActivityGameHistoryBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.calravo.purchase.R.layout.claw_activity_game_history, null, false), bindingComponent);
    }

    public static ClawActivityGameHistoryBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ClawActivityGameHistoryBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root tagged layout/claw_activity_game_history_0; any other or null tag
        // throws.
        if ("layout/claw_activity_game_history_0".equals(view.getTag())) {
            return new ClawActivityGameHistoryBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
