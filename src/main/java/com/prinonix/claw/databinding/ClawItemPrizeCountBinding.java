/*
 * Gives field access to three views of the claw_item_prize_count layout plus its root. Creation
 * always passes through the constructor, reached from DataBindingUtil.inflate or from bind after
 * the root's tag matches the layout marker string. mapBindings fills one slot per id in
 * sViewsWithIds, and the constructor casts each slot to its field type. Nothing is observed and no
 * variable is accepted, so only the dirty flag moves, set by invalidateAll and cleared by
 * executeBindings.
 */
package com.prinonix.claw.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinonix.claw.R;

public class ClawItemPrizeCountBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView img;
    public final View lineView;
    private long mDirtyFlags;
    private final RelativeLayout mboundView0;
    public final TextView string;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    static {
        // The line_view id comes from com.prinonix.claw.R, while img and string come from
        // com.calravo.purchase.R, in slots 1 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.line_view, 1);
        sViewsWithIds.put(com.calravo.purchase.R.id.img, 2);
        sViewsWithIds.put(com.calravo.purchase.R.id.string, 3);
    }

    public ClawItemPrizeCountBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        this.mDirtyFlags = -1;
        // Four slots: root at 0 plus three ids, so bindings[2] becomes img and bindings[3] string.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        this.img = (ImageView) bindings[2];
        this.lineView = (View) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the marker tag on the root, so calling bind() again on this view throws.
        this.mboundView0.setTag(null);
        this.string = (TextView) bindings[3];
        setRootTag(view);
        // Turns the -1 set above into 1 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings runs, and again after each
            // invalidateAll.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public static ClawItemPrizeCountBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ClawItemPrizeCountBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil returning this class for claw_item_prize_count.
        return (ClawItemPrizeCountBinding) DataBindingUtil.inflate(inflater, com.calravo.purchase.R.layout.claw_item_prize_count, root, attachToRoot, bindingComponent);
    }

    public static ClawItemPrizeCountBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ClawItemPrizeCountBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.calravo.purchase.R.layout.claw_item_prize_count, null, false), bindingComponent);
    }

    public static ClawItemPrizeCountBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ClawItemPrizeCountBinding bind(View view, DataBindingComponent bindingComponent) {
        // A mismatched or null tag skips construction and throws with the tag in the message.
        if ("layout/claw_item_prize_count_0".equals(view.getTag())) {
            return new ClawItemPrizeCountBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
