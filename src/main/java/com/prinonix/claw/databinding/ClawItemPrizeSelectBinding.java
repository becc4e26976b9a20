/*
 * Maps the root of the claw_item_prize_select layout and eight id'd views, among them a CheckBox,
 * an ImageView, several TextViews and two layouts, onto public final fields. Each static inflate
 * or bind overload ends in the constructor; bind first demands that the root's tag equal the
 * layout marker string. The constructor calls mapBindings once with sViewsWithIds and casts every
 * slot to its declared type. No variables or observed fields exist, so the dirty flag, raised by
 * invalidateAll and cleared by executeBindings, is the only state, and no view content is set
 * here.
 */
package com.prinonix.claw.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.core.R;

public class ClawItemPrizeSelectBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final CheckBox checkbox;
    public final TextView coin;
    public final ImageView img;
    public final LinearLayout llClick;
    public final RelativeLayout llRemianDay;
    private long mDirtyFlags;
    private final RelativeLayout mboundView0;
    public final TextView subtitle;
    public final TextView title;
    public final TextView tvRemainDay;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // Ids come from four resource classes: com.calravo.core.R for checkbox,
        // com.calravo.imlib.R for title, com.prinonix.claw.R for subtitle and ll_remian_day, and
        // com.calravo.purchase.R for the rest.
        sViewsWithIds.put(R.id.checkbox, 1);
        sViewsWithIds.put(com.calravo.purchase.R.id.img, 2);
        sViewsWithIds.put(com.calravo.purchase.R.id.ll_click, 3);
        sViewsWithIds.put(com.calravo.imlib.R.id.title, 4);
        sViewsWithIds.put(com.prinonix.claw.R.id.subtitle, 5);
        sViewsWithIds.put(com.calravo.purchase.R.id.coin, 6);
        sViewsWithIds.put(com.prinonix.claw.R.id.ll_remian_day, 7);
        sViewsWithIds.put(com.calravo.purchase.R.id.tv_remain_day, 8);
    }

    public ClawItemPrizeSelectBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        this.mDirtyFlags = -1;
        // Nine slots: root at 0 plus eight ids; ll_remian_day is mapped to 7, so bindings[7] is
        // cast to RelativeLayout for llRemianDay.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds);
        this.checkbox = (CheckBox) bindings[1];
        this.coin = (TextView) bindings[6];
        this.img = (ImageView) bindings[2];
        this.llClick = (LinearLayout) bindings[3];
        this.llRemianDay = (RelativeLayout) bindings[7];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Slot 0 is the root; clearing its marker tag makes a second bind() on it throw.
        this.mboundView0.setTag(null);
        this.subtitle = (TextView) bindings[5];
        this.title = (TextView) bindings[4];
        this.tvRemainDay = (TextView) bindings[8];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value means pending; 1 is the only bit used.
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
            // Reset under the lock so an invalidateAll from another thread is not lost.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public static ClawItemPrizeSelectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ClawItemPrizeSelectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ClawItemPrizeSelectBinding) DataBindingUtil.inflate(inflater, com.calravo.purchase.R.layout.claw_item_prize_select, root, attachToRoot, bindingComponent);
    }

    public static ClawItemPrizeSelectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ClawItemPrizeSelectBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then binds, so the tag check in bind still applies.
        return bind(inflater.inflate(com.calravo.purchase.R.layout.claw_item_prize_select, null, false), bindingComponent);
    }

    public static ClawItemPrizeSelectBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ClawItemPrizeSelectBinding bind(View view, DataBindingComponent bindingComponent) {
        // The literal on the left keeps a null tag from causing a NullPointerException; it just
        // fails the match.
        if ("layout/claw_item_prize_select_0".equals(view.getTag())) {
            return new ClawItemPrizeSelectBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
