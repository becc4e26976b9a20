/*
 * Gives typed access to the views of the dialog_user_card layout: avatar, name, catch count, and
 * the close and report buttons. The constructor has mapBindings fill a six-slot array, with the
 * root in slot 0 and the five id'd views in slots 1–5, and casts each slot into a public field.
 * The layout declares no variables, so the caller must set all view content directly.
 */
package com.prinonix.claw.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinonix.claw.R;
import com.prinonix.claw.widget.ClawCircleImageView;

public class DialogUserCardBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array from mapBindings. For example, close_btn is put
     * at 4 and the constructor reads bindings[4] into closeBtn, so the two places must agree.
     */
    private static final SparseIntArray sViewsWithIds;
    public final TextView catchNumTv;
    public final ImageButton closeBtn;
    /**
     * Nonzero means a rebind is pending. invalidateAll sets it to 1 and executeBindings resets it
     * to 0.
     */
    private long mDirtyFlags;
    public final ClawCircleImageView headIv;
    private final RelativeLayout mboundView0;
    public final TextView nameTv;
    public final ImageButton report;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.head_iv, 1);
        sViewsWithIds.put(com.calravo.purchase.R.id.name_tv, 2);
        sViewsWithIds.put(R.id.catch_num_tv, 3);
        sViewsWithIds.put(R.id.close_btn, 4);
        sViewsWithIds.put(R.id.report, 5);
    }

    public DialogUserCardBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.catchNumTv = (TextView) bindings[3];
        this.closeBtn = (ImageButton) bindings[4];
        this.headIv = (ClawCircleImageView) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout marker tag that bind() checked on the root, and setRootTag then ties
        // this binding to the root instead.
        this.mboundView0.setTag(null);
        this.nameTv = (TextView) bindings[2];
        this.report = (ImageButton) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Right after construction the flag is 1, so this returns true until executeBindings sets it
     * to 0.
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
     * The layout has no variables, so every id is refused with false.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static DialogUserCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static DialogUserCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (DialogUserCardBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.dialog_user_card, root, attachToRoot, bindingComponent);
    }

    public static DialogUserCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static DialogUserCardBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false returns the layout root itself, unattached, which
        // bind() then checks.
        return bind(inflater.inflate(R.layout.dialog_user_card, null, false), bindingComponent);
    }

    public static DialogUserCardBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static DialogUserCardBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view carrying exactly this tag is accepted. Any other tag, including none,
        // reaches the exception with the tag in its message.
        if ("layout/dialog_user_card_0".equals(view.getTag())) {
            return new DialogUserCardBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
