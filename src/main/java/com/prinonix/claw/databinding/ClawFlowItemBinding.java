/*
 * Binds a one-view flow item layout whose root TextView shows a CharSequence variable named
 * content. setContent stores the text, sets dirty bit 1 and requests a rebind, and executeBindings
 * then writes the stored text into flowText. invalidateAll uses bit 2, and executeBindings tests
 * both bits together, so either path ends in a setText call.
 */
package com.prinonix.claw.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinonix.claw.R;

public class ClawFlowItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Null because the only view is the root, found through its tag rather than an id.
     */
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Holds the text most recently passed to setContent, read by executeBindings.
     */
    private CharSequence mContent;

    /**
     * Bit 1 is a content change and bit 2 a full invalidation. The initial -1 covers both.
     */
    private long mDirtyFlags = -1L;

    public final TextView flowText;

    public ClawFlowItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot, the root TextView, which is also flowText.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.flowText = (TextView) bindings[0];
        this.flowText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 2 only, which still satisfies the mask of 3 in executeBindings and so
            // reapplies the current text.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.content is accepted. Any other id returns false.
        boolean variableSet = true;
        switch (variableId) {
            case com.prinonix.claw.BR.content:
                setContent((CharSequence) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setContent(CharSequence Content) {
        this.mContent = Content;
        synchronized (this) {
            // OR-ing keeps a pending bit 2 from an earlier invalidateAll.
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(com.prinonix.claw.BR.content);
        super.requestRebind();
    }

    public CharSequence getContent() {
        return this.mContent;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read outside the lock, after the flags were taken, so a setContent racing with this pass
        // still leaves bit 1 set for the next pass.
        CharSequence content = this.mContent;
        // Mask 3 covers both bits. For example, setContent gives flags 1, 1 & 3 = 1, so the text
        // is set. invalidateAll gives 2, 2 & 3 = 2, so the text is set too. A pass with flags 0
        // skips it.
        if ((dirtyFlags & 3L) != 0) {
            // The binding adapter receives content as is, including null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.flowText, content);
        }
    }

    public static ClawFlowItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ClawFlowItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (ClawFlowItemBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.claw_flow_item, root,
                attachToRoot, bindingComponent);
    }

    public static ClawFlowItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ClawFlowItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the TextView root is detached and checked in bind.
        return bind(inflater.inflate(R.layout.claw_flow_item, null, false), bindingComponent);
    }

    public static ClawFlowItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ClawFlowItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view lacking this layout's root tag is rejected before it is cast to TextView.
        if (!"layout/claw_flow_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ClawFlowItemBinding(bindingComponent, view);
    }
}
