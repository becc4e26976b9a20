/*
 * Binds one WwExpressItem to a timeline row. Only the item's time string is written, into the date
 * view, while info, the divider, the time line and its node are located and exposed for callers to
 * set up. A caller creates the binding with inflate or bind, then supplies an item through setItem
 * or setVariable. These set a bit in mDirtyFlags and request a rebind, and executeBindings clears
 * the flags under the lock before writing the date text.
 */
package com.prinonix.claw.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinonix.claw.R;
import com.prinonix.lib.sdk.bean.WwExpressItem;

public class ClawItemExpressDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Four child views are located by id in slots 2 to 5; only slot 1 (date) is found by tag,
     * because only it is bound.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final TextView date;

    public final View dividerLine;

    public final TextView info;

    @SuppressWarnings ({"UnusedDeclaration"})
    private long mDirtyFlags = -1L;

    private final LinearLayout mboundView0;

    /**
     * Supplies only the time text; no other getter of the item is read here.
     */
    private WwExpressItem mItem;

    public final View timeLine;

    public final ImageView timeLineNode;


    static {
        ClawItemExpressDetailBinding.sViewsWithIds.put(R.id.time_line, 2);
        ClawItemExpressDetailBinding.sViewsWithIds.put(R.id.time_line_node, 3);
        ClawItemExpressDetailBinding.sViewsWithIds.put(R.id.info, 4);
        ClawItemExpressDetailBinding.sViewsWithIds.put(R.id.divider_line, 5);
    }


    public ClawItemExpressDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Six slots: root 0, date 1, timeLine 2, timeLineNode 3, info 4 and dividerLine 5.
        final Object[] bindings = ClawItemExpressDetailBinding.mapBindings(bindingComponent, root, 6,
                ClawItemExpressDetailBinding.sIncludes, ClawItemExpressDetailBinding.sViewsWithIds);

        this.date = (TextView) bindings[1];
        // Only the date view and the root have their lookup tags cleared, since they are the views
        // bound by tag.
        this.date.setTag(null);
        this.dividerLine = (View) bindings[5];
        this.info = (TextView) bindings[4];

        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.timeLine = (View) bindings[2];
        this.timeLineNode = (ImageView) bindings[3];

        setRootTag(root);
        // Runs after all fields are assigned, so the first pass can write date even before any
        // item is given; it then writes null and leaves the view empty.
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 2 rather than OR-ing discards any earlier item bit, which is harmless
            // because mask 3 treats both bits the same.
            this.mDirtyFlags = 2;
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

        boolean variableSet = true;
        switch (variableId) {
            case com.prinonix.claw.BR.item:
                setItem((WwExpressItem) variable);
                break;
            default:
                variableSet = false;
                break;
        }

        // Reports true only for the item id. A caller using a different variable id gets false,
        // and the item is left unchanged.
        return false || variableSet;

    }


    public void setItem(WwExpressItem item) {
        // mItem is assigned before the flag is set, so the pass scheduled below reads the new
        // item.
        this.mItem = item;
        synchronized (this) {
            // Flags of 2 become 3. A second setItem before the pass leaves them at 3, and the pass
            // runs once with the latest item.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(com.prinonix.claw.BR.item);
        // Only schedules the pass; date shows its old text until executeBindings runs.
        super.requestRebind();
    }


    public WwExpressItem getItem() {
        return this.mItem;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing inside the same lock as the read means a setItem racing with this pass
            // raises the flags again, so its change reaches a later pass.
            this.mDirtyFlags = 0;
        }

        String time = null;
        WwExpressItem item = this.mItem;

        // Any set bit (1, 2 or 3) reads the time. With a null item, time stays null.
        if ((dirtyFlags & 3) != 0) {
            if (item != null) {
                time = item.getTime();
            }
        }

        if ((dirtyFlags & 3) != 0) {
            // A null time empties the date view instead of keeping the previous row's text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.date, time);
        }

    }


    public static ClawItemExpressDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ClawItemExpressDetailBinding.inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }


    public static ClawItemExpressDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            android.databinding.DataBindingComponent bindingComponent) {
        return (ClawItemExpressDetailBinding) android.databinding.DataBindingUtil.inflate(inflater,
                com.calravo.purchase.R.layout.claw_item_express_detail, root, attachToRoot, bindingComponent);
    }


    public static ClawItemExpressDetailBinding inflate(LayoutInflater inflater) {
        return ClawItemExpressDetailBinding.inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }


    public static ClawItemExpressDetailBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return ClawItemExpressDetailBinding.bind(
                inflater.inflate(com.calravo.purchase.R.layout.claw_item_express_detail, null, false),
                bindingComponent);
    }


    public static ClawItemExpressDetailBinding bind(View view) {
        return ClawItemExpressDetailBinding.bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }


    public static ClawItemExpressDetailBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other tag, null included, throws
        // with the tag shown in the message.
        if (!"layout/claw_item_express_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ClawItemExpressDetailBinding(bindingComponent, view);
    }
}
