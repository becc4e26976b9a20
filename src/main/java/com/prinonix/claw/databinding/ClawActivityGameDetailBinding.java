/*
 * Gives typed access to the views of the game detail layout by looking up ten id-tagged views plus
 * the root LinearLayout once and holding them in public final fields. The static table maps each
 * view id to a slot in the array that mapBindings fills, and the constructor casts each slot into
 * its field. There are no variables or observed fields, so a rebind only clears the dirty flag.
 * The inflate overloads go through DataBindingUtil or through bind, which checks the root's layout
 * tag before constructing.
 */
package com.prinonix.claw.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinonix.claw.R;
import com.prinonix.claw.widget.ScaleFrameLayout;

public class ClawActivityGameDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is reserved for the root, so the ids occupy slots 1 to 10 and the array passed to
     * mapBindings needs 11 entries.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set, so the binding counts as pending from the moment it exists;
     * invalidateAll in the constructor then narrows it to 1.
     */
    private long mDirtyFlags = -1;
    public final TextView coinCountTv;
    public final Button complainBtn;
    public final ImageView dollIv;
    public final TextView dollNameTv;
    public final TextView gameIdTv;
    public final ScaleFrameLayout gameVideoContainer;
    public final ImageView gameVideoFaceIv;
    public final ImageView gameVideoPlayBtn;
    private final LinearLayout mboundView0;
    public final TextView stateTv;
    public final TextView timeTv;

    static {
        sViewsWithIds.put(R.id.doll_iv, 1);
        sViewsWithIds.put(R.id.doll_name_tv, 2);
        sViewsWithIds.put(R.id.time_tv, 3);
        sViewsWithIds.put(R.id.coin_count_tv, 4);
        sViewsWithIds.put(R.id.state_tv, 5);
        sViewsWithIds.put(R.id.game_id_tv, 6);
        sViewsWithIds.put(R.id.complain_btn, 7);
        sViewsWithIds.put(R.id.game_video_container, 8);
        sViewsWithIds.put(R.id.game_video_face_iv, 9);
        sViewsWithIds.put(R.id.game_video_play_btn, 10);
    }

    public ClawActivityGameDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 11 is the slot count: the root plus the ten ids in sViewsWithIds. The casts below read
        // indexes up to 10, so a smaller count would fail on those reads.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.coinCountTv = (TextView) bindings[4];
        this.complainBtn = (Button) bindings[7];
        this.dollIv = (ImageView) bindings[1];
        this.dollNameTv = (TextView) bindings[2];
        this.gameIdTv = (TextView) bindings[6];
        this.gameVideoContainer = (ScaleFrameLayout) bindings[8];
        this.gameVideoFaceIv = (ImageView) bindings[9];
        this.gameVideoPlayBtn = (ImageView) bindings[10];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the layout marker tag that bind checked; setRootTag below then links the root back
        // to this binding.
        this.mboundView0.setTag(null);
        this.stateTv = (TextView) bindings[5];
        this.timeTv = (TextView) bindings[3];
        setRootTag(root);
        // Schedules the first executeBindings pass through requestRebind. With no expressions,
        // that pass only resets mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 1 is the only flag this binding uses. Writing it under the lock pairs with the
            // locked reads in hasPendingBindings and executeBindings.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected with false, so setting a variable through the generic API
        // has no effect on this binding.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observed fields to super, so no field change is ever reported
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Clearing under the lock makes hasPendingBindings return false until the next
            // invalidateAll.
            this.mDirtyFlags = 0L;
        }
    }

    public static ClawActivityGameDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses whatever default component is registered with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ClawActivityGameDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The layout resource comes from com.calravo.purchase.R while the view ids come from
        // com.prinonix.claw.R. The cast relies on DataBindingUtil returning this binding type for
        // that layout.
        return (ClawActivityGameDetailBinding) android.databinding.DataBindingUtil.inflate(inflater, com.calravo.purchase.R.layout.claw_activity_game_detail, root, attachToRoot, bindingComponent);
    }

    public static ClawActivityGameDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ClawActivityGameDetailBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root receives no layout params from a container, then
        // passes through the tag check in bind.
        return bind(inflater.inflate(com.calravo.purchase.R.layout.claw_activity_game_detail, null, false), bindingComponent);
    }

    public static ClawActivityGameDetailBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ClawActivityGameDetailBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged exactly layout/claw_activity_game_detail_0 is accepted. A view with a
        // null tag or a tag from another layout falls through to the exception.
        if ("layout/claw_activity_game_detail_0".equals(view.getTag())) {
            return new ClawActivityGameDetailBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
