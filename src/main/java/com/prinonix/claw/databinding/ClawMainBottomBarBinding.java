/*
 * Binds the claw_main_bottom_bar layout and wires its start button so that a click calls
 * quickStart on the MainActivity held in mSelf. The constructor maps the views into public fields,
 * creates the single click callback and calls invalidateAll, which schedules executeBindings; that
 * pass attaches the callback to btnStart. setSelf may come before or after that pass, because the
 * click handler reads mSelf at click time. mDirtyFlags is shared under the binding's lock: the
 * setters mark changes in it and executeBindings consumes them.
 */
package com.prinonix.claw.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.prinonix.claw.R;
import com.prinonix.claw.main.MainActivity;
import com.prinonix.claw.widget.CenterRadioButton;

public class ClawMainBottomBarBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    /**
     * Maps view ids to slots of the array that mapBindings fills; slots 0 and 1, the root and the
     * start button, are found by tag instead, so the ids begin at slot 2.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.live_layout_bottom, 2); 
        sViewsWithIds.put(com.calravo.purchase.R.id.bottom_bar_group, 3); 
        sViewsWithIds.put(com.calravo.purchase.R.id.main_tab, 4); 
        sViewsWithIds.put(R.id.personal_tab, 5); 
    }

    public final FrameLayout bottomBar;

    public final RadioGroup bottomBarGroup;

    public final ImageButton btnStart;

    public final LinearLayout liveLayoutBottom;

    public final CenterRadioButton mainTab;

    public final CenterRadioButton personalTab;

    private MainActivity mSelf;
    /**
     * The only click callback, with id 1; it routes clicks back into _internalCallbackOnClick on
     * this binding.
     */
    private final View.OnClickListener mCallback1;
    
    /**
     * Bit 0x1 means self was set and bit 0x2 means a full invalidate. The field starts with all
     * bits set, and the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ClawMainBottomBarBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills a six-slot array from the root's hierarchy; each cast below needs the layout to
        // put that view type in that slot, or it throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
                this.bottomBar = (FrameLayout) bindings[0];
        this.bottomBar.setTag(null);
        this.bottomBarGroup = (RadioGroup) bindings[3];
        this.btnStart = (ImageButton) bindings[1];
        this.btnStart.setTag(null);
        this.liveLayoutBottom = (LinearLayout) bindings[2];
        this.mainTab = (CenterRadioButton) bindings[4];
        this.personalTab = (CenterRadioButton) bindings[5];
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Runs after mCallback1 is assigned, so the pass it schedules has a callback to attach.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // Only BR.self is accepted and any other id returns false; a value that is not a
        // MainActivity throws ClassCastException on the cast.
        switch(variableId) {
            case com.prinonix.claw.BR.self :
                setSelf((MainActivity) variable);
                return true;
        }
        return false;
    }

    public void setSelf(MainActivity Self) {
        this.mSelf = Self;
        synchronized(this) {
            // Sets only bit 0x1, which executeBindings ignores, so the listener already attached
            // stays and later clicks read the new mSelf directly.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.prinonix.claw.BR.self);
        super.requestRebind();
    }
    public MainActivity getSelf() {
        return mSelf;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock, so a change marked while this pass runs
            // sets fresh bits and gets its own pass later.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MainActivity self = mSelf;
        // The listener is attached only on a full invalidate. For example, the constructor leaves
        // 0x2 and this pass attaches it; a later setSelf leaves 0x1 and this branch is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnStart.setOnClickListener(mCallback1);
        }
    }

    /**
     * Handles clicks from mCallback1; sourceId goes unchecked because callback 1 is the only one.
     * mSelf is copied to a local first, so a single read serves both the null test and the call.
     */
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        MainActivity self = mSelf;
        // self != null
        boolean selfJavaLangObjectNull = false;


        selfJavaLangObjectNull = (self) != (null);
        // Before setSelf, or after setSelf(null), a click does nothing.
        if (selfJavaLangObjectNull) {



            self.quickStart();
        }
    }
    /**
     * Inflates the view hierarchy rooted at root.
     */
    public static ClawMainBottomBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the view hierarchy rooted at root.
     */
    public static ClawMainBottomBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ClawMainBottomBarBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.claw_main_bottom_bar, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates the view hierarchy without a parent.
     */
    public static ClawMainBottomBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the view hierarchy without a parent.
     */
    public static ClawMainBottomBarBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.claw_main_bottom_bar, null, false), bindingComponent);
    }


    /**
     * Bind the inflated view to the generated Binding.
     */
    public static ClawMainBottomBarBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Bind the inflated view to the generated Binding.
     */
    public static ClawMainBottomBarBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. A view from another layout, or one with no tag,
        // fails here before any view is cast.
        if (!"layout/claw_main_bottom_bar_0".equals(view.getTag())) {
         throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
     }
        return new ClawMainBottomBarBinding(bindingComponent, view);
    }
}
