/*
 * Binds one WwGameHistory to a game-record row. It writes the record's dateline into timeTv and
 * the name of the record's WwWawa into dollNameTv; dollIv, coinCountTv and stateTv are only
 * located and exposed. Instances come from inflate or bind after a root-tag check. setItem and
 * setVariable mark the dirty flags and request a rebind, and executeBindings clears the flags
 * under the lock, then walks item to wawa to name and writes the two text views.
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
import com.prinonix.lib.sdk.bean.WwGameHistory;
import com.prinonix.lib.sdk.bean.WwWawa;

public class ClawItemGameRecordBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * The three views the pass does not write are found by id, in slots 3 to 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final TextView coinCountTv;

    public final ImageView dollIv;

    public final TextView dollNameTv;

    @SuppressWarnings ({"UnusedDeclaration"})
    private long mDirtyFlags = -1L;

    private final LinearLayout mboundView0;

    /**
     * Read through two levels, the record and then its wawa. A null at either level yields null
     * text.
     */
    private WwGameHistory mItem;

    public final TextView stateTv;

    public final TextView timeTv;


    static {
        ClawItemGameRecordBinding.sViewsWithIds.put(R.id.doll_iv, 3);
        ClawItemGameRecordBinding.sViewsWithIds.put(R.id.coin_count_tv, 4);
        ClawItemGameRecordBinding.sViewsWithIds.put(R.id.state_tv, 5);
    }


    public ClawItemGameRecordBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Six slots: root 0, dollNameTv 1, timeTv 2, dollIv 3, coinCountTv 4 and stateTv 5.
        final Object[] bindings = ClawItemGameRecordBinding.mapBindings(bindingComponent, root, 6,
                ClawItemGameRecordBinding.sIncludes, ClawItemGameRecordBinding.sViewsWithIds);

        this.coinCountTv = (TextView) bindings[4];
        this.dollIv = (ImageView) bindings[3];
        this.dollNameTv = (TextView) bindings[1];
        // Tags are cleared on the root and the two bound text views only; the id-mapped views keep
        // theirs.
        this.dollNameTv.setTag(null);

        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.stateTv = (TextView) bindings[5];
        this.timeTv = (TextView) bindings[2];
        this.timeTv.setTag(null);

        setRootTag(root);
        // Called last, once every final field is set, so the first pass can reach dollNameTv and
        // timeTv.
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 2 forces both text views to be rewritten on the next pass, whatever the
            // item is.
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
                setItem((WwGameHistory) variable);
                break;
            default:
                variableSet = false;
                break;
        }

        // True only for the item id. For example, passing an id this layout lacks returns false
        // and leaves mItem unchanged.
        return false || variableSet;

    }


    public void setItem(WwGameHistory item) {
        this.mItem = item;
        synchronized (this) {
            // The OR keeps a pending refresh; flags of 2 become 3, and repeated calls stay at 3.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(com.prinonix.claw.BR.item);
        // Schedules the pass rather than running it, so several setItem calls before it result in
        // one update with the last item.
        super.requestRebind();
    }


    public WwGameHistory getItem() {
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
            // Snapshot and reset share one lock. A setItem arriving mid-pass sets new bits, which
            // trigger a later pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        String item_wawa_name = null;
        String item_dateline = null;
        // Starts as null, so a null item also leaves the wawa and its name null.
        WwWawa item_wawa = null;
        com.prinonix.lib.sdk.bean.WwGameHistory item = this.mItem;

        if ((dirtyFlags & 3) != 0) {
            if (item != null) {
                item_dateline = item.getDateline();
                item_wawa = item.getWawa();
            }
            // Kept outside the item check, so a record with no wawa gives a null name while its
            // dateline is still shown.
            if (item_wawa != null) {
                item_wawa_name = item_wawa.getName();
            }
        }

        if ((dirtyFlags & 3) != 0) {
            // Null text empties a view. For a record whose wawa is null, dollNameTv is blank and
            // timeTv still shows the dateline.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dollNameTv, item_wawa_name);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeTv, item_dateline);
        }

    }


    public static ClawItemGameRecordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ClawItemGameRecordBinding.inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }


    public static ClawItemGameRecordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            android.databinding.DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil with the given component; the cast relies on the layout
        // being the one this class describes.
        return (ClawItemGameRecordBinding) android.databinding.DataBindingUtil.inflate(inflater,
                com.calravo.purchase.R.layout.claw_item_game_record, root, attachToRoot, bindingComponent);
    }


    public static ClawItemGameRecordBinding inflate(LayoutInflater inflater) {
        return ClawItemGameRecordBinding.inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }


    public static ClawItemGameRecordBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return ClawItemGameRecordBinding.bind(
                inflater.inflate(com.calravo.purchase.R.layout.claw_item_game_record, null, false),
                bindingComponent);
    }


    public static ClawItemGameRecordBinding bind(View view) {
        return ClawItemGameRecordBinding.bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }


    public static ClawItemGameRecordBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; otherwise the view's actual tag is
        // reported in the exception.
        if (!"layout/claw_item_game_record_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ClawItemGameRecordBinding(bindingComponent, view);
    }
}
