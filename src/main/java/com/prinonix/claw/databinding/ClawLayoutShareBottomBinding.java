/*
 * Gives typed access to the views of a share panel layout: a description text, a share
 * RecyclerView, a bottom row and block and report texts, under a root LinearLayout. Nothing is
 * bound to these views. invalidateAll sets a single dirty bit that executeBindings clears, and
 * that bit is all hasPendingBindings reports. Instances come from the inflate methods or from
 * bind, which checks the root's tag before the constructor maps six slots.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinonix.claw.R;

public class ClawLayoutShareBottomBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView blockTv;
    public final LinearLayout bottomView;
    public final TextView describe;
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;
    public final TextView reportTv;
    public final RecyclerView shareRv;

    static {
        // Five views are found by id into slots 1 to 5. Slot 0 is the root LinearLayout, found by
        // its binding tag.
        sViewsWithIds.put(R.id.describe, 1);
        sViewsWithIds.put(R.id.share_rv, 2);
        sViewsWithIds.put(R.id.bottom_view, 3);
        sViewsWithIds.put(R.id.block_tv, 4);
        sViewsWithIds.put(R.id.report_tv, 5);
    }

    public ClawLayoutShareBottomBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 6 must exceed the highest slot read, which is 5. The casts rely on the view
        // types in the layout matching these fields.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.blockTv = (TextView) bindings[4];
        this.bottomView = (LinearLayout) bindings[3];
        this.describe = (TextView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root is the only tagged view, so it is the only one whose tag is cleared.
        this.rootLayout.setTag(null);
        this.reportTv = (TextView) bindings[5];
        this.shareRv = (RecyclerView) bindings[2];
        setRootTag(root);
        // Schedules an initial pass, after which hasPendingBindings turns false.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because this binding holds no variables.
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
        // No variables are declared, so every id is rejected with false.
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
            // Clearing the flags under the lock is the whole pass, as no view takes bound values.
            this.mDirtyFlags = 0L;
        }

    }

    @NonNull
    public static ClawLayoutShareBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup inflateParamView, boolean attachToParam) {
        return inflate(inflater, inflateParamView, attachToParam, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ClawLayoutShareBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup inflateParamView, boolean attachToParam, @Nullable DataBindingComponent component) {
        // DataBindingUtil inflates the share layout and builds the binding, cast here to this
        // class.
        return (ClawLayoutShareBottomBinding) DataBindingUtil.inflate(inflater, R.layout.claw_layout_share_bottom, inflateParamView, attachToParam, component);
    }

    @NonNull
    public static ClawLayoutShareBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ClawLayoutShareBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent and no attachment, then passes the root to bind so its tag is
        // verified.
        return bind(inflater.inflate(R.layout.claw_layout_share_bottom, null, false), component);
    }

    @NonNull
    public static ClawLayoutShareBottomBinding bind(@NonNull View rootView) {
        return bind(rootView, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ClawLayoutShareBottomBinding bind(@NonNull View ClawLayoutRecyclerviewClaw, @Nullable DataBindingComponent component) {
        // The root must carry this layout's tag. A missing or different tag throws a
        // RuntimeException that names the tag found.
        if (!"layout/claw_layout_share_bottom_0".equals(ClawLayoutRecyclerviewClaw.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + ClawLayoutRecyclerviewClaw.getTag());
        } else {
            return new ClawLayoutShareBottomBinding(component, ClawLayoutRecyclerviewClaw);
        }
    }
}
