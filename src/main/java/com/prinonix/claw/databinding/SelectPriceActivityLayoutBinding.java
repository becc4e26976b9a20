/*
 * Gives typed access to the select_price_activity_layout screen: a ScrollView root holding a
 * container with the user's avatar, name and remaining balance, a grid view and a confirm button.
 * The constructor has mapBindings fill seven slots and casts each one, keeping the root private.
 * setVariable refuses all variables, so the grid's adapter and all texts must be set by the
 * caller. The factories either inflate the layout or wrap an existing view after bind checks its
 * tag.
 */
package com.prinonix.claw.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prinonix.claw.R;

public class SelectPriceActivityLayoutBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Here scroll_container is slot 1, a child of the root, while the ScrollView root holds slot
     * 0. The constructor's indices must follow these six entries.
     */
    private static final SparseIntArray sViewsWithIds;
    public final TextView confirmPay;
    public final GridView gridView;
    /**
     * Pending-rebind marker. 0 means the binding is current.
     */
    private long mDirtyFlags;
    private final ScrollView mboundView0;
    public final LinearLayout scrollContainer;
    public final TextView tvCcjUserName;
    public final TextView tvRemainBalance;
    public final ImageView userAvatar;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_container, 1);
        sViewsWithIds.put(R.id.user_avatar, 2);
        sViewsWithIds.put(R.id.tv_ccj_user_name, 3);
        sViewsWithIds.put(R.id.tv_remain_balance, 4);
        sViewsWithIds.put(R.id.grid_view, 5);
        sViewsWithIds.put(R.id.confirm_pay, 6);
    }

    public SelectPriceActivityLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Seven slots: the ScrollView root at 0 plus six ids, with confirm_pay reaching the
        // highest index, 6.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.confirmPay = (TextView) bindings[6];
        this.gridView = (GridView) bindings[5];
        this.mboundView0 = (ScrollView) bindings[0];
        // Removes the layout marker tag that bind() matched, and setRootTag then attaches this
        // binding to the root.
        this.mboundView0.setTag(null);
        this.scrollContainer = (LinearLayout) bindings[1];
        this.tvCcjUserName = (TextView) bindings[3];
        this.tvRemainBalance = (TextView) bindings[4];
        this.userAvatar = (ImageView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks the binding dirty while holding the lock, then schedules a rebind.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * True from construction until executeBindings sets the flag back to 0.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * The layout has no variables, so every id is refused.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Nothing is bound, so executing only clears the flag.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static SelectPriceActivityLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static SelectPriceActivityLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Passes the parent and attach choice through to DataBindingUtil. The cast assumes the
        // layout id yields this class.
        return (SelectPriceActivityLayoutBinding) android.databinding.DataBindingUtil.inflate(inflater, com.calravo.purchase.R.layout.select_price_activity_layout, root, attachToRoot, bindingComponent);
    }

    public static SelectPriceActivityLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static SelectPriceActivityLayoutBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // A null parent and attachToRoot false return the layout root unattached, which bind()
        // then verifies.
        return bind(inflater.inflate(com.calravo.purchase.R.layout.select_price_activity_layout, null, false), bindingComponent);
    }

    public static SelectPriceActivityLayoutBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static SelectPriceActivityLayoutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, including none, falls through to the exception that reports the tag
        // found.
        if ("layout/select_price_activity_layout_0".equals(view.getTag())) {
            return new SelectPriceActivityLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
