/*
 * Gives typed access to the select_pay_way_activity_layout screen: account and amount texts, two
 * payment rows, each with a checkbox, and a confirm button. The root LinearLayout, in slot 0, is
 * exposed publicly as scrollContainer, and eight id'd views fill slots 1–8 of the nine-slot array
 * built by mapBindings. No variables exist, so the caller fills the texts and handles the
 * checkboxes, while executeBindings only clears the dirty flag. The factories reach the
 * constructor either through DataBindingUtil.inflate or through bind's tag check.
 */
package com.prinonix.claw.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinonix.claw.R;

public class SelectPayWayActivityLayoutBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 8 follow the order of the puts, and the constructor must read the same indices.
     * For example, wx_check_box at 4 becomes wxCheckBox.
     */
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout aliPayWay;
    public final CheckBox alipayCheckBox;
    public final TextView confirmPay;
    /**
     * Nonzero while a rebind is pending.
     */
    private long mDirtyFlags;
    public final LinearLayout scrollContainer;
    public final TextView tvCcjUserAccount;
    public final TextView tvPayAmount;
    public final CheckBox wxCheckBox;
    public final ImageView wxIcon;
    public final LinearLayout wxPayWay;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_ccj_user_account, 1);
        sViewsWithIds.put(R.id.tv_pay_amount, 2);
        sViewsWithIds.put(R.id.wx_pay_way, 3);
        sViewsWithIds.put(R.id.wx_check_box, 4);
        sViewsWithIds.put(R.id.wx_icon, 5);
        sViewsWithIds.put(R.id.ali_pay_way, 6);
        sViewsWithIds.put(R.id.alipay_check_box, 7);
        sViewsWithIds.put(R.id.confirm_pay, 8);
    }

    public SelectPayWayActivityLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Nine slots: the root plus the eight mapped ids. The root takes slot 0 without appearing
        // in this table.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.aliPayWay = (LinearLayout) bindings[6];
        this.alipayCheckBox = (CheckBox) bindings[7];
        this.confirmPay = (TextView) bindings[8];
        // Unlike the other fields, this one is the layout's root, so it is also the view handed to
        // the base class.
        this.scrollContainer = (LinearLayout) bindings[0];
        // Clears the marker tag that bind() checked, and setRootTag then keeps this binding on the
        // root.
        this.scrollContainer.setTag(null);
        this.tvCcjUserAccount = (TextView) bindings[1];
        this.tvPayAmount = (TextView) bindings[2];
        this.wxCheckBox = (CheckBox) bindings[4];
        this.wxIcon = (ImageView) bindings[5];
        this.wxPayWay = (LinearLayout) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flag to 1 under the lock and then requests a rebind from the base class.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Reports true between invalidateAll and the next executeBindings.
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
     * Returns false for every id because the layout declares no variables.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flag, since no expressions are bound.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static SelectPayWayActivityLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Delegates to DataBindingUtil.inflate, passing the parent and attach choice through. The cast
     * assumes the layout id maps to this class.
     */
    public static SelectPayWayActivityLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (SelectPayWayActivityLayoutBinding) android.databinding.DataBindingUtil.inflate(inflater, com.calravo.purchase.R.layout.select_pay_way_activity_layout, root, attachToRoot, bindingComponent);
    }

    public static SelectPayWayActivityLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static SelectPayWayActivityLayoutBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root is returned unattached before the tag check.
        return bind(inflater.inflate(com.calravo.purchase.R.layout.select_pay_way_activity_layout, null, false), bindingComponent);
    }

    public static SelectPayWayActivityLayoutBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static SelectPayWayActivityLayoutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only the exact layout tag is accepted. Otherwise the exception reports the tag found.
        if ("layout/select_pay_way_activity_layout_0".equals(view.getTag())) {
            return new SelectPayWayActivityLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
