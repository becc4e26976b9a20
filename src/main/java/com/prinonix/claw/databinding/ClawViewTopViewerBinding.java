/*
 * Binds the claw_view_top_viewer layout: a FrameLayout root holding a ViewerListView and the
 * net_status_tv TextView, exposed as viewerView and netStatusTv. It accepts one variable, self, of
 * type TopViewerView, through setVariable, and setSelf keeps it for getSelf; no binding pass reads
 * it. The constructor maps the views, tags the root and calls invalidateAll, whose scheduled
 * executeBindings only clears mDirtyFlags. The root stays private as boundRoot, and every inflate
 * overload and bind ends in the constructor after bind has checked the layout tag.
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
import com.prinonix.claw.live.viewer.TopViewerView;
import com.prinonix.claw.live.viewer.ViewerListView;

public class ClawViewTopViewerBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps viewer_view to slot 1 and net_status_tv to slot 2; slot 0 is the root, which is found
     * by tag.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewer_view, 1);
        sViewsWithIds.put(R.id.net_status_tv, 2);
    }

    private final FrameLayout boundRoot;

    public final TextView netStatusTv;

    /**
     * Held only for getSelf; nothing here reads it to update the views.
     */
    private TopViewerView mSelf;
    public final ViewerListView viewerView;
    /**
     * Begins with all bits set; invalidateAll sets it to 0x2, and executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public ClawViewTopViewerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The slots are 0 for the FrameLayout root, 1 for the ViewerListView and 2 for the
        // TextView; each cast relies on the layout matching.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.boundRoot = (FrameLayout) bindings[0];
        this.boundRoot.setTag(null);
        this.netStatusTv = (TextView) bindings[2];
        this.viewerView = (ViewerListView) bindings[1];
        setRootTag(root);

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
        // Only BR.self is accepted and other ids return false; a value that is not a TopViewerView
        // throws ClassCastException.
        switch(variableId) {
            case com.prinonix.claw.BR.self :
                setSelf((TopViewerView) variable);
                return true;
        }
        return false;
    }

    public void setSelf(TopViewerView Self) {
        // Stores the reference only: no dirty bit is set, no rebind is scheduled and no property
        // change is sent.
        this.mSelf = Self;
    }
    public TopViewerView getSelf() {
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
            // The pass just resets the flags, so hasPendingBindings turns false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }


    public static ClawViewTopViewerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ClawViewTopViewerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ClawViewTopViewerBinding)android.databinding.DataBindingUtil
            .inflate(inflater, R.layout.claw_view_top_viewer,
                root, attachToRoot, bindingComponent);
    }
    public static ClawViewTopViewerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ClawViewTopViewerBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.claw_view_top_viewer, null, false), bindingComponent);
    }
    public static ClawViewTopViewerBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ClawViewTopViewerBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Fails before construction when the root's tag is not this layout's, a null tag included.
        if (!"layout/claw_view_top_viewer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ClawViewTopViewerBinding(bindingComponent, view);
    }
}
