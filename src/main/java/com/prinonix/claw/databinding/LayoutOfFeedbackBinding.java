/*
 * Gives typed access to the layout_of_feedback form inside a ScrollView: a container for reason
 * entries, a text field and a confirm button. The constructor has mapBindings fill four slots,
 * with the root in slot 0, and casts each into a field. setVariable accepts nothing, so the caller
 * must read editText and handle confirmFeedback itself. The factories inflate or wrap a view, and
 * bind rejects any view without the expected layout tag.
 */
package com.prinonix.claw.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prinonix.claw.R;

public class LayoutOfFeedbackBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Reason_container, edit_text and confirm_feedback map to slots 1, 2 and 3. These must match
     * the indices the constructor reads.
     */
    private static final SparseIntArray sViewsWithIds;
    public final TextView confirmFeedback;
    public final EditText editText;
    private long mDirtyFlags;
    /**
     * Held privately because the layout gives the ScrollView root no id, so it fills slot 0 only.
     */
    private final ScrollView mboundView0;
    public final LinearLayout reasonContainer;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.reason_container, 1);
        sViewsWithIds.put(R.id.edit_text, 2);
        sViewsWithIds.put(R.id.confirm_feedback, 3);
    }

    public LayoutOfFeedbackBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Set to all bits before mapping, then reduced to 1 by invalidateAll at the end.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.confirmFeedback = (TextView) bindings[3];
        this.editText = (EditText) bindings[2];
        this.mboundView0 = (ScrollView) bindings[0];
        // Drops the marker tag checked in bind(), since setRootTag stores this binding on the root
        // next.
        this.mboundView0.setTag(null);
        this.reasonContainer = (LinearLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Setting the flag under the lock pairs with the locked reads and writes in hasPendingBindings
     * and executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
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

    /**
     * There is nothing to push into the views, so this just marks the binding as up to date.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static LayoutOfFeedbackBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static LayoutOfFeedbackBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (LayoutOfFeedbackBinding) android.databinding.DataBindingUtil.inflate(inflater, com.calravo.purchase.R.layout.layout_of_feedback, root, attachToRoot, bindingComponent);
    }

    public static LayoutOfFeedbackBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static LayoutOfFeedbackBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // With a null parent and attachToRoot false, the returned view is the unattached layout
        // root, which then goes through the tag check.
        return bind(inflater.inflate(com.calravo.purchase.R.layout.layout_of_feedback, null, false), bindingComponent);
    }

    public static LayoutOfFeedbackBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static LayoutOfFeedbackBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, including none, ends in the exception below.
        if ("layout/layout_of_feedback_0".equals(view.getTag())) {
            return new LayoutOfFeedbackBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
