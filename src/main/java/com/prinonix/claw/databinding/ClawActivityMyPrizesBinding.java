/*
 * Gives typed access to the my-prizes layout: a root LinearLayout holding a ClawMainTabLayout and
 * a ViewPager. The two ids sit in slots 1 and 2 of the array that mapBindings fills, with the root
 * in slot 0. There are no variables or observed fields, so rebinding only clears the dirty flag.
 * The inflate overloads go through DataBindingUtil or through bind, which checks the root's layout
 * tag before constructing.
 */
package com.prinonix.claw.databinding;

import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.prinonix.claw.R;
import com.prinonix.claw.widget.tab.ClawMainTabLayout;

public class ClawActivityMyPrizesBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 belongs to the root, so the two ids take slots 1 and 2 and mapBindings is asked for 3
     * slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Every bit is set from construction, so the binding reads as pending until the first rebind.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;
    public final ClawMainTabLayout tabLayout;
    public final ViewPager viewPager;

    static {
        sViewsWithIds.put(R.id.tabLayout, 1);
        sViewsWithIds.put(R.id.view_pager, 2);
    }

    public ClawActivityMyPrizesBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the layout marker tag after mapping; setRootTag below ties the root to this
        // binding.
        this.mboundView0.setTag(null);
        this.tabLayout = (ClawMainTabLayout) bindings[1];
        this.viewPager = (ViewPager) bindings[2];
        setRootTag(root);
        // Requests the first rebind once the fields are assigned; that pass only resets the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 1 is the single flag used, written under the same lock as the reads.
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
        // Every variable id is rejected, because none are handled here.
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
            // Clears the flags so no rebind reads as pending until the next invalidateAll.
            this.mDirtyFlags = 0L;
        }
    }

    public static ClawActivityMyPrizesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ClawActivityMyPrizesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The layout resource is taken from com.calravo.purchase.R, while the ids come from
        // com.prinonix.claw.R.
        return (ClawActivityMyPrizesBinding) android.databinding.DataBindingUtil.inflate(inflater, com.calravo.purchase.R.layout.claw_activity_my_prizes, root, attachToRoot, bindingComponent);
    }

    public static ClawActivityMyPrizesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ClawActivityMyPrizesBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then relies on bind to verify the root tag.
        return bind(inflater.inflate(com.calravo.purchase.R.layout.claw_activity_my_prizes, null, false), bindingComponent);
    }

    public static ClawActivityMyPrizesBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ClawActivityMyPrizesBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root tagged layout/claw_activity_my_prizes_0; anything else, including
        // null, throws.
        if ("layout/claw_activity_my_prizes_0".equals(view.getTag())) {
            return new ClawActivityMyPrizesBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
