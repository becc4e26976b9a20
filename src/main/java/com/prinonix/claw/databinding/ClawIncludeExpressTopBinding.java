/*
 * Keeps direct references to the views of the claw_include_express_top layout so callers can fill
 * them in code. The layout binds no variables, so the only state is a dirty flag. Every static
 * inflate overload and bind ends in the constructor. The constructor walks the view tree once with
 * mapBindings, casts the found views into the public fields and schedules a rebind;
 * executeBindings then only clears the flag.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.prinonix.claw.R;

public class ClawIncludeExpressTopBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots in the array mapBindings returns. Slot 0 is the root, so the
     * ids fill slots 1 to 6 and the array size passed to mapBindings must be 7.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView expressCompany;
    public final TextView expressCount;
    public final ImageView expressDollIcon;
    public final TextView expressNumber;
    public final TextView expressStatus;
    public final TextView expressTel;
    private final FrameLayout mboundView0;
    /**
     * A nonzero value means a rebind is pending. invalidateAll sets it to 1, executeBindings
     * resets it to 0, and hasPendingBindings reads only this value.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.express_doll_icon, 1);
        sViewsWithIds.put(R.id.express_count, 2);
        sViewsWithIds.put(R.id.express_status, 3);
        sViewsWithIds.put(R.id.express_company, 4);
        sViewsWithIds.put(R.id.express_number, 5);
        sViewsWithIds.put(R.id.express_tel, 6);
    }

    public ClawIncludeExpressTopBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        expressCompany = (TextView) bindings[4];
        expressCount = (TextView) bindings[2];
        expressDollIcon = (ImageView) bindings[1];
        expressNumber = (TextView) bindings[5];
        expressStatus = (TextView) bindings[3];
        expressTel = (TextView) bindings[6];
        mboundView0 = (FrameLayout) bindings[0];
        // Removes the layout tag that bind checked, now that the root has been mapped. setRootTag
        // then records this binding on the root so it can be found from the view.
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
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

    /**
     * Returns false for every id because no variables exist, telling callers the value was not
     * taken.
     */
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

    public static ClawIncludeExpressTopBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ClawIncludeExpressTopBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ClawIncludeExpressTopBinding) DataBindingUtil.inflate(inflater, R.layout.claw_include_express_top, root, attachToRoot, bindingComponent);
    }

    public static ClawIncludeExpressTopBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ClawIncludeExpressTopBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and without DataBindingUtil. The result is accepted only if
        // the inflated root carries the layout tag checked in bind.
        return bind(inflater.inflate(R.layout.claw_include_express_top, null, false), bindingComponent);
    }

    public static ClawIncludeExpressTopBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ClawIncludeExpressTopBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag names this layout's root. Any other view, including a root
        // from a different layout, ends in the RuntimeException below.
        if ("layout/claw_include_express_top_0".equals(view.getTag())) {
            return new ClawIncludeExpressTopBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
