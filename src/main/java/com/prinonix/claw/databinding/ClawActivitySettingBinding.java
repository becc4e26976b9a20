/*
 * Binds the claw settings layout to typed view fields, so callers can reach its two music switches
 * and their container frames without looking each one up. The static id table tells mapBindings
 * which array slot each id-bearing view lands in, and the constructor reads those slots into final
 * fields once. The layout declares no variables or observables, so setVariable and onFieldChange
 * always report nothing handled, and executeBindings only clears the dirty state.
 */
package com.prinonix.claw.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.prinonix.claw.R;

public class ClawActivitySettingBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to slots in the array that mapBindings returns. Slot 0 is the tagged root, so
     * these ids take slots 1 to 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    private final LinearLayout mboundView0;

    public final SwitchCompat toggleBgMusic;

    public final FrameLayout toggleBgMusicView;

    public final SwitchCompat toggleOperateMusic;

    public final FrameLayout toggleOperateMusicView;

    static {
        sViewsWithIds.put(R.id.toggle_bg_music_view, 1);
        sViewsWithIds.put(R.id.toggle_bg_music, 2);
        sViewsWithIds.put(R.id.toggle_operate_music_view, 3);
        sViewsWithIds.put(R.id.toggle_operate_music, 4);
    }

    public ClawActivitySettingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root plus the four id-bearing views listed in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checks, since the root has already been matched and
        // mapped.
        this.mboundView0.setTag(null);
        this.toggleBgMusic = (SwitchCompat) bindings[2];
        this.toggleBgMusicView = (FrameLayout) bindings[1];
        this.toggleOperateMusic = (SwitchCompat) bindings[4];
        this.toggleOperateMusicView = (FrameLayout) bindings[3];
        setRootTag(root);
        // Schedules the first pass. With no variables, that pass only resets the dirty flags to
        // zero.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // The layout declares no variables, so every id is reported as not handled.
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

    public static ClawActivitySettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ClawActivitySettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (ClawActivitySettingBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.claw_activity_setting, root,
                attachToRoot, bindingComponent);
    }

    public static ClawActivitySettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ClawActivitySettingBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root stays detached and still goes through the tag check
        // in bind.
        return bind(inflater.inflate(R.layout.claw_activity_setting, null, false), bindingComponent);
    }

    public static ClawActivitySettingBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ClawActivitySettingBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag. Any other view is rejected here, before
        // the constructor casts mapped slots to specific widget types.
        if (!"layout/claw_activity_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ClawActivitySettingBinding(bindingComponent, view);
    }
}
