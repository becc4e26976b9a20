/*
 * Binds the claw_view_countdown layout: a FrameLayout root holding a CircleProgress and a time
 * TextView, exposed as fields, with no variables or expressions. The constructor maps the three
 * views, tags the root with this binding and calls invalidateAll, whose scheduled pass only clears
 * mDirtyFlags. The root is held privately as boundRoot, so callers reach it through the binding's
 * root view rather than a field. Every inflate overload and bind ends in the constructor after
 * bind has checked the layout tag.
 */
package com.prinonix.claw.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prinonix.claw.R;
import com.prinonix.claw.widget.CircleProgress;

public class ClawViewCountdownBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the progress and time ids to slots 1 and 2; slot 0, the root, is found by tag.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.circle_progress, 1);
        sViewsWithIds.put(com.calravo.core.R.id.time, 2);
    }

    public final CircleProgress circleProgress;
    private final FrameLayout boundRoot;

    public final TextView time;
    /**
     * Starts with all bits set; the constructor's invalidateAll narrows it to 0x1 until the first
     * pass clears it.
     */
    private long mDirtyFlags = -1L;



    public ClawViewCountdownBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The slots are 0 for the root FrameLayout, 1 for the CircleProgress and 2 for time; each
        // cast needs the layout to match.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.circleProgress = (CircleProgress) bindings[1];
        this.boundRoot = (FrameLayout) bindings[0];
        this.boundRoot.setTag(null);
        this.time = (TextView) bindings[2];
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // No variables exist, so every id returns false.
        return false;
    }



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The pass only resets the flags, which makes hasPendingBindings false again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }


    public static ClawViewCountdownBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ClawViewCountdownBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ClawViewCountdownBinding)android.databinding.DataBindingUtil
            .inflate(inflater, R.layout.claw_view_countdown,
                root, attachToRoot, bindingComponent);
    }
    public static ClawViewCountdownBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ClawViewCountdownBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.claw_view_countdown, null, false), bindingComponent);
    }
    public static ClawViewCountdownBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ClawViewCountdownBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException naming the tag it found when the view was not inflated from
        // claw_view_custom_empty's sibling layout claw_view_countdown.
        if (!"layout/claw_view_countdown_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ClawViewCountdownBinding(bindingComponent, view);
    }
}
