/*
 * Exposes the views of the claw_item_prize layout as public final fields. All static inflate and
 * bind overloads end in the constructor; bind accepts only a root whose tag equals the layout
 * marker string and throws otherwise. One mapBindings pass fills a slot array keyed by the ids in
 * sViewsWithIds, and the constructor casts each slot into its field. Without variables or observed
 * fields, the dirty flag raised by invalidateAll and cleared by executeBindings is the only state.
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

import com.calravo.purchase.R;

public class ClawItemPrizeBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final TextView coin;
    public final ImageView img;
    public final ImageView imgCoin;
    private long mDirtyFlags;
    private final RelativeLayout mboundView0;
    public final TextView subtitle;
    public final TextView title;
    public final TextView x;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    static {
        // Ids come from three resource classes: com.calravo.purchase.R for most,
        // com.calravo.imlib.R for title and com.prinonix.claw.R for subtitle and img_coin.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img, 1);
        sViewsWithIds.put(R.id.x, 2);
        sViewsWithIds.put(com.calravo.imlib.R.id.title, 3);
        sViewsWithIds.put(com.prinonix.claw.R.id.subtitle, 4);
        sViewsWithIds.put(R.id.coin, 5);
        sViewsWithIds.put(com.prinonix.claw.R.id.img_coin, 6);
    }

    public ClawItemPrizeBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // -1 has every bit set, so hasPendingBindings is true even before invalidateAll runs
        // below.
        this.mDirtyFlags = -1;
        // Seven slots, root at 0 plus six ids, so bindings[5] becomes coin and bindings[6]
        // imgCoin.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds);
        this.coin = (TextView) bindings[5];
        this.img = (ImageView) bindings[1];
        this.imgCoin = (ImageView) bindings[6];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Removes the marker tag from the root, so bind() cannot succeed on this view a second
        // time.
        this.mboundView0.setTag(null);
        this.subtitle = (TextView) bindings[4];
        this.title = (TextView) bindings[3];
        this.x = (TextView) bindings[2];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the single dirty bit used here; any nonzero value counts as pending.
            this.mDirtyFlags = 1L;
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
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Clearing to 0 makes hasPendingBindings false until the next invalidateAll; no view
            // is written.
            this.mDirtyFlags = 0L;
        }
    }

    public static ClawItemPrizeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ClawItemPrizeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ClawItemPrizeBinding) DataBindingUtil.inflate(inflater, R.layout.claw_item_prize, root, attachToRoot, bindingComponent);
    }

    public static ClawItemPrizeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ClawItemPrizeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the root's layout_ attributes get no parent params; bind
        // then throws if the root lacks the marker tag.
        return bind(inflater.inflate(R.layout.claw_item_prize, null, false), bindingComponent);
    }

    public static ClawItemPrizeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ClawItemPrizeBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/claw_item_prize_0".equals(view.getTag())) {
            return new ClawItemPrizeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
