/*
 * Holds the views of the live room screen: seventeen id-tagged views, many of them custom widgets,
 * plus the root CoordinatorLayout, each cast from a slot of the array that mapBindings builds. One
 * layout variable, self, can be set through setSelf or through setVariable with the BR.self id. It
 * holds a ClawLiveActivity reference that getSelf returns. Nothing is observed, so a rebind only
 * resets the dirty flags. The inflate overloads go through DataBindingUtil or through bind, which
 * first checks the root's layout tag.
 */
package com.prinonix.claw.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.prinonix.claw.R;
import com.prinonix.claw.input.ClawInputView;
import com.prinonix.claw.live.ClawLiveActivity;
import com.prinonix.claw.live.livebottom.LiveBottomView;
import com.prinonix.claw.live.operate.GameOperateView;
import com.prinonix.claw.live.playercard.PlayerCardView;
import com.prinonix.claw.live.viewer.TopViewerView;
import com.prinonix.claw.widget.ClawSimpleDanmakuView;
import com.prinonix.claw.widget.CountdownView;
import com.prinonix.claw.widget.FixedAspectRatioFrameLayout;
import com.prinonix.claw.widget.PageSwitchLayout;
import com.prinonix.lib.sdk.widget.LiveSurfaceView;

public class ClawActivityLiveBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageButton btnClose;
    public final ImageButton btnRecoverScreen;
    public final FrameLayout clearScreenView;
    public final CountdownView countdownView;
    public final PageSwitchLayout frame;
    public final FrameLayout frameContainerLayout;
    public final GameOperateView gameOperateView;
    public final ImageView imgReplenishment;
    public final ClawInputView liveInputView;
    public final ImageView liveLoadingView;
    public final ClawSimpleDanmakuView liveSimpleDanmakuView;
    public final LiveSurfaceView liveSurfaceView;
    public final LiveBottomView lvBottomView;
    private final CoordinatorLayout mboundView0;
    private long mDirtyFlags;
    /**
     * Holds the reference passed to setSelf or setVariable. It stays null until one of them is
     * called.
     */
    private ClawLiveActivity mSelf;
    public final PlayerCardView playerCardview;
    public final ImageButton switchCameras;
    public final TopViewerView topViewerView;
    public final FixedAspectRatioFrameLayout videoLayer;

    static {
        // Slots 1 to 17, with slot 0 being the root CoordinatorLayout. Two ids come from
        // com.calravo.purchase.R rather than com.prinonix.claw.R; the slot index alone decides which
        // field gets the view.
        sViewsWithIds.put(R.id.frame, 1);
        sViewsWithIds.put(R.id.video_layer, 2);
        sViewsWithIds.put(R.id.live_surface_view, 3);
        sViewsWithIds.put(R.id.live_loading_view, 4);
        sViewsWithIds.put(R.id.img_replenishment, 5);
        sViewsWithIds.put(com.calravo.purchase.R.id.clear_screen_view, 6);
        sViewsWithIds.put(R.id.top_viewer_view, 7);
        sViewsWithIds.put(R.id.player_cardview, 8);
        sViewsWithIds.put(R.id.live_simpleDanmakuView, 9);
        sViewsWithIds.put(R.id.countdown_view, 10);
        sViewsWithIds.put(R.id.btn_recover_screen, 11);
        sViewsWithIds.put(R.id.btn_close, 12);
        sViewsWithIds.put(R.id.switch_cameras, 13);
        sViewsWithIds.put(R.id.lv_bottom_view, 14);
        sViewsWithIds.put(com.calravo.purchase.R.id.frame_container_layout, 15);
        sViewsWithIds.put(R.id.game_operate_view, 16);
        sViewsWithIds.put(R.id.live_input_view, 17);
    }

    public ClawActivityLiveBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Passes 0 observed fields to super, because self is a plain reference rather than an
        // observable.
        super(bindingComponent, root, 0);
        // All bits stay set until invalidateAll at the end of the constructor narrows them.
        this.mDirtyFlags = -1L;
        // 18 slots: the root at 0 and ids 1 to 17. The casts below read indexes up to 17.
        Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.btnClose = (ImageButton) bindings[12];
        this.btnRecoverScreen = (ImageButton) bindings[11];
        this.clearScreenView = (FrameLayout) bindings[6];
        this.countdownView = (CountdownView) bindings[10];
        this.frame = (PageSwitchLayout) bindings[1];
        this.frameContainerLayout = (FrameLayout) bindings[15];
        this.gameOperateView = (GameOperateView) bindings[16];
        this.imgReplenishment = (ImageView) bindings[5];
        this.liveInputView = (ClawInputView) bindings[17];
        this.liveLoadingView = (ImageView) bindings[4];
        this.liveSimpleDanmakuView = (ClawSimpleDanmakuView) bindings[9];
        this.liveSurfaceView = (LiveSurfaceView) bindings[3];
        this.lvBottomView = (LiveBottomView) bindings[14];
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // Drops the layout marker tag from the root after mapping; setRootTag then links the root
        // to this binding.
        this.mboundView0.setTag(null);
        this.playerCardview = (PlayerCardView) bindings[8];
        this.switchCameras = (ImageButton) bindings[13];
        this.topViewerView = (TopViewerView) bindings[7];
        this.videoLayer = (FixedAspectRatioFrameLayout) bindings[2];
        setRootTag(root);
        // Requests the first rebind only after every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 2 is the full-invalidation flag here; nothing in this binding sets the lower
            // bit.
            this.mDirtyFlags = 2L;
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
        boolean variableSet = true;
        // Dispatches by BR id. For example, BR.self with a ClawLiveActivity stores it and returns
        // true, while any other id returns false and changes nothing. A value of another type
        // under BR.self fails the cast with a ClassCastException, whereas null passes.
        switch (variableId) {
            case com.prinonix.claw.BR.self:
                setSelf((ClawLiveActivity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setSelf(ClawLiveActivity Self) {
        // Only stores the reference: it sets no dirty bit and requests no rebind.
        this.mSelf = Self;
    }

    public ClawLiveActivity getSelf() {
        return this.mSelf;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so field changes are never reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Clears the flags so hasPendingBindings reports false until the next invalidation.
            this.mDirtyFlags = 0L;
        }
    }

    public static ClawActivityLiveBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ClawActivityLiveBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The layout resource comes from com.calravo.purchase.R, and the cast relies on
        // DataBindingUtil mapping that layout to this class.
        return (ClawActivityLiveBinding) android.databinding.DataBindingUtil.inflate(inflater, com.calravo.purchase.R.layout.claw_activity_live, root, attachToRoot, bindingComponent);
    }

    public static ClawActivityLiveBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ClawActivityLiveBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent or layout params, then applies the tag check in bind.
        return bind(inflater.inflate(com.calravo.purchase.R.layout.claw_activity_live, null, false), bindingComponent);
    }

    public static ClawActivityLiveBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ClawActivityLiveBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged layout/claw_activity_live_0 is accepted; a null or foreign tag leads
        // to the exception.
        if ("layout/claw_activity_live_0".equals(view.getTag())) {
            return new ClawActivityLiveBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
