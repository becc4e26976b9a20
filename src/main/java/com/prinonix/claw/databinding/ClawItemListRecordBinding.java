/*
 * Holds typed references to the views of the claw_item_list_record layout so callers reach them as
 * fields. Every static inflate and bind overload ends in the constructor, either through
 * DataBindingUtil.inflate or through bind, which first requires the root's tag to equal the layout
 * marker string. The constructor has ViewDataBinding.mapBindings walk the tree once, putting each
 * view listed in sViewsWithIds into a numbered slot, then casts the slots into the public fields.
 * No variables or observed fields exist, so the only state is a dirty flag that invalidateAll
 * raises and executeBindings clears without writing to any view.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinonix.claw.R;
import com.prinonix.claw.widget.ClawCircleImageView;

public class ClawItemListRecordBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the array mapBindings returns; slot 0 is kept for the root.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ClawCircleImageView avatar;
    public final ImageView imPlayback;
    public final TextView imStatus;
    public final LinearLayout llRight;
    private long mDirtyFlags;
    private final RelativeLayout mboundView0;
    public final TextView tvName;
    public final TextView tvTime;

    @Override // android.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // android.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    static {
        // Slots 1 to 6 must match the indexes cast in the constructor, or a field gets the wrong
        // view or the cast throws ClassCastException.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_time, 3);
        sViewsWithIds.put(R.id.ll_right, 4);
        sViewsWithIds.put(R.id.im_status, 5);
        sViewsWithIds.put(R.id.im_playback, 6);
    }

    public ClawItemListRecordBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        this.mDirtyFlags = -1;
        // Seven slots: the root at 0 plus the six ids above, so bindings[1] becomes avatar and
        // bindings[6] imPlayback.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds);
        this.avatar = (ClawCircleImageView) bindings[1];
        this.imPlayback = (ImageView) bindings[6];
        this.imStatus = (TextView) bindings[5];
        this.llRight = (LinearLayout) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Slot 0 is the root passed in; clearing its plain tag means a second bind() on the same
        // view fails the marker check and throws.
        this.mboundView0.setTag(null);
        this.tvName = (TextView) bindings[2];
        this.tvTime = (TextView) bindings[3];
        setRootTag(view);
        invalidateAll();
    }

    @Override // android.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // android.databinding.ViewDataBinding
    protected void executeBindings() {
        // Read and reset happen under one lock, so an invalidateAll on another thread lands either
        // before the reset or after it, never in between.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public static ClawItemListRecordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ClawItemListRecordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The layout id comes from com.calravo.purchase.R, while the view ids come from
        // com.prinonix.claw.R.
        return (ClawItemListRecordBinding) DataBindingUtil.inflate(inflater, com.calravo.purchase.R.layout.claw_item_list_record, root, attachToRoot, bindingComponent);
    }

    public static ClawItemListRecordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ClawItemListRecordBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.calravo.purchase.R.layout.claw_item_list_record, null, false), bindingComponent);
    }

    public static ClawItemListRecordBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ClawItemListRecordBinding bind(View view, DataBindingComponent bindingComponent) {
        // With the literal on the left a null tag simply fails the match and reaches the
        // exception, whose message then ends in null.
        if ("layout/claw_item_list_record_0".equals(view.getTag())) {
            return new ClawItemListRecordBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
