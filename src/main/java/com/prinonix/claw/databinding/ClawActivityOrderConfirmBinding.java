/*
 * Exposes the views of the order confirmation layout under a root LinearLayout. These are text
 * views for name, number and address, their title labels and containers, a ship count, a ship
 * button, and two plain View fields. The constructor casts each slot of the array mapBindings
 * builds into its field. There are no variables or observed fields, so rebinding only clears the
 * dirty flag. The inflate paths go through DataBindingUtil or through bind, which checks the
 * root's layout tag first.
 */
package com.prinonix.claw.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinonix.claw.R;

public class ClawActivityOrderConfirmBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView address;
    public final FrameLayout addressLayout;
    public final TextView addressTitle;
    public final LinearLayout layoutContent;
    private final LinearLayout mboundView0;
    /**
     * Set to all bits in the constructor before mapping, then narrowed to 1 by invalidateAll.
     */
    private long mDirtyFlags;
    public final TextView name;
    public final TextView nameTitle;
    public final TextView number;
    public final Button ship;
    public final TextView shipCount;
    public final View view;
    public final View view5;

    static {
        // Slots 1 to 11, slot 0 being the root. name's id comes from com.calravo.purchase.R; the
        // slot index, not the id's package, decides which field receives the view.
        sViewsWithIds.put(R.id.address_layout, 1);
        sViewsWithIds.put(R.id.name_title, 2);
        sViewsWithIds.put(com.calravo.purchase.R.id.name, 3);
        sViewsWithIds.put(R.id.number, 4);
        sViewsWithIds.put(R.id.address_title, 5);
        sViewsWithIds.put(R.id.address, 6);
        sViewsWithIds.put(R.id.view5, 7);
        sViewsWithIds.put(R.id.layout_content, 8);
        sViewsWithIds.put(R.id.view, 9);
        sViewsWithIds.put(R.id.ship_count, 10);
        sViewsWithIds.put(R.id.ship, 11);
    }

    public ClawActivityOrderConfirmBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Passes 0 observed fields, so onFieldChange is never asked about a change.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // 12 slots: the root plus the eleven ids. The casts below read indexes up to 11.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.address = (TextView) bindings[6];
        this.addressLayout = (FrameLayout) bindings[1];
        this.addressTitle = (TextView) bindings[5];
        this.layoutContent = (LinearLayout) bindings[8];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the layout marker tag after mapping; setRootTag later ties the root to this
        // binding.
        this.mboundView0.setTag(null);
        this.name = (TextView) bindings[3];
        this.nameTitle = (TextView) bindings[2];
        this.number = (TextView) bindings[4];
        this.ship = (Button) bindings[11];
        this.shipCount = (TextView) bindings[10];
        // Cast only to View, so whatever view type carries that id is accepted.
        this.view = (View) bindings[9];
        this.view5 = (View) bindings[7];
        setRootTag(root);
        // Runs last, after every field is assigned, to request the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 1 is the only flag this binding uses.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings clears the flags.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id returns false, since no variables are handled.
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
            // Clears the flags under the lock so pending checks see a consistent value.
            this.mDirtyFlags = 0L;
        }
    }

    public static ClawActivityOrderConfirmBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ClawActivityOrderConfirmBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The layout resource comes from com.calravo.purchase.R, and the cast depends on
        // DataBindingUtil returning this type for it.
        return (ClawActivityOrderConfirmBinding) android.databinding.DataBindingUtil.inflate(inflater, com.calravo.purchase.R.layout.claw_activity_order_confirm, root, attachToRoot, bindingComponent);
    }

    public static ClawActivityOrderConfirmBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ClawActivityOrderConfirmBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root gets no container layout params, then goes
        // through bind's tag check.
        return bind(inflater.inflate(com.calravo.purchase.R.layout.claw_activity_order_confirm, null, false), bindingComponent);
    }

    public static ClawActivityOrderConfirmBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ClawActivityOrderConfirmBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged layout/claw_activity_order_confirm_0 passes the check.
        if ("layout/claw_activity_order_confirm_0".equals(view.getTag())) {
            return new ClawActivityOrderConfirmBinding(bindingComponent, view);
        }
        // The message shows the actual tag, and prints null for an untagged view.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
