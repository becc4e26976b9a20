/*
 * Connects the bottom bar of the claw_include_live_bottom layout to a LiveBottomView held as the
 * self variable. Four views get click listeners, and each listener carries a source id. A tap
 * comes back to _internalCallbackOnClick, which reads the current self and calls the matching
 * method on it. The dirty flags use two bits: 1 for a new self and 2 for a full invalidation, and
 * executeBindings attaches the listeners only when bit 2 is set. Because the listeners read self
 * at click time, a later setSelf takes effect without attaching them again.
 */
package com.prinonix.claw.databinding;

import android.databinding.generated.callback.OnClickListener;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinonix.claw.R;
import com.prinonix.claw.live.livebottom.LiveBottomView;

public class ClawIncludeLiveBottomBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 5 to 11 are views found by id. Slots 1 to 4 are the clickable views found through
     * their binding tags, and slot 0 is the root, which gives the array size of 12.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView btnRemainCions;
    public final View btnStartShade;
    public final TextView btnStartText;
    public final TextView coinCount;
    public final ImageButton imChat;
    public final FrameLayout imStart;
    public final ImageButton imgShare;
    public final LinearLayout liveLayoutBottom;
    public final RelativeLayout llTopView;
    /**
     * Each of these four wraps this binding with a source id from 1 to 4 in reverse field order.
     * For example, mCallback4 reports 1 and mCallback7 reports 4.
     */
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback7;
    private final FrameLayout mboundView0;
    private final TextView mboundView2;
    /**
     * Bit 1 is set by setSelf and bit 2 by invalidateAll. A value of 0 means nothing is pending.
     */
    private long mDirtyFlags = -1L;
    private LiveBottomView mSelf;
    public final TextView tvExchangeTitle;

    static {
        sViewsWithIds.put(R.id.live_layout_bottom, 5);
        sViewsWithIds.put(R.id.ll_top_view, 6);
        sViewsWithIds.put(R.id.coin_count, 7);
        sViewsWithIds.put(R.id.im_start, 8);
        sViewsWithIds.put(R.id.btn_start_text, 9);
        sViewsWithIds.put(R.id.btn_remain_cions, 10);
        sViewsWithIds.put(R.id.btn_start_shade, 11);
    }

    public ClawIncludeLiveBottomBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        btnRemainCions = (TextView) bindings[10];
        btnStartShade = (View) bindings[11];
        btnStartText = (TextView) bindings[9];
        coinCount = (TextView) bindings[7];
        imChat = (ImageButton) bindings[3];
        imChat.setTag(null);
        imStart = (FrameLayout) bindings[8];
        imgShare = (ImageButton) bindings[4];
        imgShare.setTag(null);
        liveLayoutBottom = (LinearLayout) bindings[5];
        llTopView = (RelativeLayout) bindings[6];
        mboundView0 = (FrameLayout) bindings[0];
        mboundView0.setTag(null);
        mboundView2 = (TextView) bindings[2];
        mboundView2.setTag(null);
        tvExchangeTitle = (TextView) bindings[1];
        tvExchangeTitle.setTag(null);
        setRootTag(root);
        // The listeners are built before invalidateAll requests the first rebind, because
        // executeBindings reads these fields whenever bit 2 is set.
        mCallback7 = new OnClickListener(this, 4);
        mCallback6 = new OnClickListener(this, 3);
        mCallback5 = new OnClickListener(this, 2);
        mCallback4 = new OnClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 2 only, overwriting any pending bit 1. executeBindings attaches the click
            // listeners when it sees this bit.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only the self id is accepted. Any other id returns false so the caller knows the
            // value was not applied. A value that is not a LiveBottomView fails the cast with a
            // ClassCastException.
            case com.prinonix.claw.BR.self:
                setSelf((LiveBottomView) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setSelf(LiveBottomView Self) {
        mSelf = Self;
        synchronized (this) {
            // Marks only bit 1, which executeBindings does not act on, so a new self changes no
            // listeners. The new self is read at the next click.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(com.prinonix.claw.BR.self);
        super.requestRebind();
    }

    public LiveBottomView getSelf() {
        return mSelf;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveBottomView localSelf = mSelf;
        // Listeners are attached only after an invalidation, for example when dirtyFlags is 2 or
        // 3. A value of 1 from setSelf alone skips this block.
        if ((dirtyFlags & 2) != 0) {
            this.imChat.setOnClickListener(this.mCallback6);
            this.imgShare.setOnClickListener(this.mCallback7);
            this.mboundView2.setOnClickListener(this.mCallback5);
            this.tvExchangeTitle.setOnClickListener(this.mCallback4);
        }
    }

    /**
     * Routes a tap by source id. Id 1 comes from tvExchangeTitle and calls showExchangeDialog, 2
     * from mboundView2 calls goToPay, 3 from imChat calls showInput, and 4 from imgShare calls
     * share. For example, tapping imChat fires mCallback6, which passes 3 here. The flag starts
     * true and turns false when self is null, so with no self set each tap returns without effect.
     * Unknown ids also do nothing.
     */
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
        LiveBottomView localSelf;
        boolean selfJavaLangObjectNull = true;
        switch (sourceId) {
            case 1:
                localSelf = this.mSelf;
                if (localSelf == null) {
                    selfJavaLangObjectNull = false;
                }
                if (selfJavaLangObjectNull) {
                    localSelf.showExchangeDialog();
                    return;
                }
                return;
            case 2:
                localSelf = this.mSelf;
                if (localSelf == null) {
                    selfJavaLangObjectNull = false;
                }
                if (selfJavaLangObjectNull) {
                    localSelf.goToPay();
                    return;
                }
                return;
            case 3:
                localSelf = this.mSelf;
                if (localSelf == null) {
                    selfJavaLangObjectNull = false;
                }
                if (selfJavaLangObjectNull) {
                    localSelf.showInput();
                    return;
                }
                return;
            case 4:
                localSelf = this.mSelf;
                if (localSelf == null) {
                    selfJavaLangObjectNull = false;
                }
                if (selfJavaLangObjectNull) {
                    localSelf.share();
                    return;
                }
                return;
            default:
                return;
        }
    }

    public static ClawIncludeLiveBottomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ClawIncludeLiveBottomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ClawIncludeLiveBottomBinding) DataBindingUtil.inflate(inflater, R.layout.claw_include_live_bottom, root, attachToRoot, bindingComponent);
    }

    public static ClawIncludeLiveBottomBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ClawIncludeLiveBottomBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.claw_include_live_bottom, null, false), bindingComponent);
    }

    public static ClawIncludeLiveBottomBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ClawIncludeLiveBottomBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view tagged as this layout's root; otherwise it throws with the tag it
        // found.
        if ("layout/claw_include_live_bottom_0".equals(view.getTag())) {
            return new ClawIncludeLiveBottomBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
