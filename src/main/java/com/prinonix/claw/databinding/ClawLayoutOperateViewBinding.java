/*
 * Gives typed access to the claw game controls: a directional pad and a claw button inside a root
 * FrameLayout. No data is bound, so a binding pass only resets the dirty flags. The static inflate
 * methods either go through DataBindingUtil or inflate the layout and pass the root to bind. bind
 * then checks the root's tag before constructing.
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
import android.widget.ImageButton;

import com.prinonix.claw.widget.DPadView;
import com.calravo.purchase.R;

public class ClawLayoutOperateViewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageButton gamePlayClaw;
    public final FrameLayout gamePlayControl;
    public final DPadView liveInputBottomDpad;
    private long mDirtyFlags = -1L;

    static {
        // The pad and the claw button are found by id into slots 1 and 2. Slot 0 is the root,
        // found by its binding tag.
        sViewsWithIds.put(R.id.live_input_bottom_dpad, 1);
        sViewsWithIds.put(R.id.game_play_claw, 2);
    }

    public ClawLayoutOperateViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 3 covers slots 0 to 2. The casts fail with ClassCastException if the layout
        // holds other view types at those ids.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.gamePlayClaw = (ImageButton) bindings[2];
        this.gamePlayControl = (FrameLayout) bindings[0];
        // Only the root had a binding tag to clear; the two controls were found by id.
        this.gamePlayControl.setTag(null);
        this.liveInputBottomDpad = (DPadView) bindings[1];
        setRootTag(root);
        // Schedules a first pass so hasPendingBindings reads false once it has run.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag in use, since there are no variables to track separately.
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
        // No variables are declared, so every id returns false.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            default:
                return false;
        }
    }

    protected void executeBindings() {
        // The snapshot is taken but not used further; clearing the flags under the lock is the
        // whole pass.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ClawLayoutOperateViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup inflateParamView, boolean attachToParam) {
        return inflate(inflater, inflateParamView, attachToParam, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ClawLayoutOperateViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup inflateParamView, boolean attachToParam, @Nullable DataBindingComponent component) {
        return (ClawLayoutOperateViewBinding) DataBindingUtil.inflate(inflater, R.layout.claw_layout_operate_view, inflateParamView, attachToParam, component);
    }

    @NonNull
    public static ClawLayoutOperateViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ClawLayoutOperateViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates without a parent or attachment, then goes through bind so the tag check applies
        // to this path too.
        return bind(inflater.inflate(R.layout.claw_layout_operate_view, null, false), component);
    }

    @NonNull
    public static ClawLayoutOperateViewBinding bind(@NonNull View rootView) {
        return bind(rootView, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ClawLayoutOperateViewBinding bind(@NonNull View ClawLayoutRecyclerviewClaw, @Nullable DataBindingComponent component) {
        // The root must carry this layout's tag. Any other view, or a null tag, makes the call
        // throw with the tag it found.
        if (!"layout/claw_layout_operate_view_0".equals(ClawLayoutRecyclerviewClaw.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + ClawLayoutRecyclerviewClaw.getTag());
        } else {
            return new ClawLayoutOperateViewBinding(component, ClawLayoutRecyclerviewClaw);
        }
    }
}
