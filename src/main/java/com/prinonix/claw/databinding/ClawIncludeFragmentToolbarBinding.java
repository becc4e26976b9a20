/*
 * Keeps typed references to the close button and title of the claw_include_fragment_toolbar
 * layout, with no variables or expressions bound. Each inflate overload and bind reaches the
 * constructor. It maps the view tree into a three-slot array, takes the two child views by id and
 * requests one rebind, whose executeBindings only clears the dirty flag.
 */
package com.prinonix.claw.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calravo.imlib.R;

public class ClawIncludeFragmentToolbarBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives title slot 1 and closeBtn slot 2. Slot 0 is the FrameLayout root, which is found
     * through its layout tag rather than by id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageButton closeBtn;
    private final FrameLayout mboundView0;
    private long mDirtyFlags = -1L;
    public final TextView title;

    static {
        // This id comes from the imported R class, while close_btn and the layout use
        // com.prinonix.claw.R. Changing the import changes which id title is found by.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(com.prinonix.claw.R.id.close_btn, 2);
    }

    public ClawIncludeFragmentToolbarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array size 3 must cover the highest slot in sViewsWithIds plus the root slot.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        closeBtn = (ImageButton) bindings[2];
        mboundView0 = (FrameLayout) bindings[0];
        mboundView0.setTag(null);
        title = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Schedules executeBindings instead of running it now, so several invalidations before the
        // next frame lead to a single pass.
        requestRebind();
    }

    /**
     * Reports pending work until executeBindings has reset the flag. There is no included binding
     * to ask.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ClawIncludeFragmentToolbarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ClawIncludeFragmentToolbarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout and attach it as requested, then casts the
        // result. The cast holds only if this layout id resolves to this binding class.
        return (ClawIncludeFragmentToolbarBinding) DataBindingUtil.inflate(inflater, com.prinonix.claw.R.layout.claw_include_fragment_toolbar, root, attachToRoot, bindingComponent);
    }

    public static ClawIncludeFragmentToolbarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ClawIncludeFragmentToolbarBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.prinonix.claw.R.layout.claw_include_fragment_toolbar, null, false), bindingComponent);
    }

    public static ClawIncludeFragmentToolbarBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ClawIncludeFragmentToolbarBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag check is what ties a view to this layout. A view without the
        // claw_include_fragment_toolbar root tag is rejected with a RuntimeException quoting its
        // actual tag.
        if ("layout/claw_include_fragment_toolbar_0".equals(view.getTag())) {
            return new ClawIncludeFragmentToolbarBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
