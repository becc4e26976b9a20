/*
 * Binds the main activity layout: it maps the root, three clickable images, a top bar, a content
 * frame and an included bottom bar into fields, and routes image clicks to the bound MainActivity.
 * Changes are tracked in a bit mask of dirty flags, which setters and child notifications raise
 * under the object's lock. executeBindings clears the mask, applies only the work tied to the set
 * bits, then rebinds the bottom bar.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prinonix.claw.R;
import com.prinonix.claw.main.MainActivity;

public class ActivityMainBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ClawMainBottomBarBinding bottomBar;
    public final FrameLayout content;
    private MainActivity mSelf;
    private final RelativeLayout mboundView0;
    private final ImageView mboundView1;
    private final ImageView mboundView2;
    private final ImageView mboundView3;
    public final RelativeLayout topbar;

    /**
     * These listeners forward to _internalCallbackOnClick with source ids 2, 1 and 3: mCallback8
     * serves image 1, mCallback9 image 2 and mCallback10 image 3.
     */
    private final View.OnClickListener mCallback9;
    private final View.OnClickListener mCallback8;
    private final View.OnClickListener mCallback10;
    /**
     * Dirty bit mask: 1 means the bottom bar changed, 2 means self was set, and 4 means full
     * invalidation; starting at -1 marks every bit dirty.
     */
    private long mDirtyFlags = -1L;

    static {
        // Seven binding slots: root 0, the three images 1 to 3, the included bottom bar 4, the top
        // bar 5 and the content frame 6; the include is registered on the root view, slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"claw_main_bottom_bar"}, new int[]{4}, new int[]{R.layout.claw_main_bottom_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topbar, 5);
        sViewsWithIds.put(com.calravo.purchase.R.id.content, 6);
    }

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 tells the base class that this binding observes one local field, id 0, which
        // onFieldChange maps to the bottom bar.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.bottomBar = (ClawMainBottomBarBinding) bindings[4];
        setContainedBinding(this.bottomBar);
        this.content = (FrameLayout) bindings[6];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.topbar = (RelativeLayout) bindings[5];
        setRootTag(root);
        this.mCallback9 = new OnClickListener(this, 2);
        this.mCallback8 = new OnClickListener(this, 1);
        this.mCallback10 = new OnClickListener(this, 3);
        // Schedules the first binding pass, which attaches the three click listeners.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Only bit 4 is set here; the child is invalidated separately next, so its state is
            // rebound too.
            this.mDirtyFlags = 4;
        }
        this.bottomBar.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // The binding is pending when this mask has any dirty bit, or when the included bottom
            // bar still has pending work.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.bottomBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case com.prinonix.claw.BR.self:
                setSelf((MainActivity) variable);
                break;
            // Any id other than BR.self returns false and leaves the state unchanged.
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setSelf(MainActivity Self) {
        // The listeners read mSelf at click time, so a new value takes effect even though
        // executeBindings only rewires the listeners on bit 4.
        this.mSelf = Self;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(com.prinonix.claw.BR.self);
        super.requestRebind();
    }

    public MainActivity getSelf() {
        return this.mSelf;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeBottomBar((ClawMainBottomBarBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeBottomBar(ClawMainBottomBarBinding bottomBar, int fieldId) {
        switch (fieldId) {
            // Only a whole-binding change of the bottom bar raises bit 1; other field ids are
            // reported as unhandled.
            case com.prinonix.claw.BR._all:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The mask is read and cleared under the lock, so a flag raised during this pass
            // survives for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MainActivity self = this.mSelf;
        // Listeners are attached only on full invalidation, that is once after construction unless
        // invalidateAll is called again; a setSelf call (bit 2) does not re-attach them.
        if ((dirtyFlags & 4) != 0) {
            this.mboundView1.setOnClickListener(this.mCallback8);
            this.mboundView2.setOnClickListener(this.mCallback9);
            this.mboundView3.setOnClickListener(this.mCallback10);
        }
        // The included bottom bar is rebound on every pass, whichever bits were dirty.
        executeBindingsOn(this.bottomBar);
    }

    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        boolean selfJavaLangObjectNull;
        switch (sourceId) {
            // Source id 1 (the first image) calls back(); if no MainActivity is set, the click is
            // ignored.
            case 1:
                MainActivity self = this.mSelf;
                if (self != null) {
                    selfJavaLangObjectNull = true;
                } else {
                    selfJavaLangObjectNull = false;
                }
                if (selfJavaLangObjectNull) {
                    self.back();
                    return;
                }
                return;
            // Source id 2 (the second image) calls goToPersonal(), again only when mSelf is
            // non-null.
            case 2:
                MainActivity self2 = this.mSelf;
                if (self2 != null) {
                    selfJavaLangObjectNull = true;
                } else {
                    selfJavaLangObjectNull = false;
                }
                if (selfJavaLangObjectNull) {
                    self2.goToPersonal();
                    return;
                }
                return;
            // Source id 3 (the third image) calls quickStart(); unknown ids do nothing.
            case 3:
                MainActivity self3 = this.mSelf;
                if (self3 != null) {
                    selfJavaLangObjectNull = true;
                } else {
                    selfJavaLangObjectNull = false;
                }
                if (selfJavaLangObjectNull) {
                    self3.quickStart();
                    return;
                }
                return;
            default:
                return;
        }
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // When a parent root is given, inflation goes through DataBindingUtil, which creates the
        // binding for the inflated view.
        return (ActivityMainBinding) DataBindingUtil.inflate(inflater, com.calravo.purchase.R.layout.activity_main, root, attachToRoot, bindingComponent);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.calravo.purchase.R.layout.activity_main, null, false), bindingComponent);
    }

    public static ActivityMainBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's root tag is rejected with a RuntimeException
        // rather than mapped wrongly.
        if ("layout/activity_main_0".equals(view.getTag())) {
            return new ActivityMainBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
