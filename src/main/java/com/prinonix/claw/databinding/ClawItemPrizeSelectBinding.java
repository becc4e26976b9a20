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

/**
 * Eight views of claw_item_prize_select, among them a checkbox and a remaining-day row. No
 * variable is accepted.
 */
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
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        return false;
    }

    static {
        // Slots 1 to 8 are drawn from four R classes. Each value must match the slot its field is
        // cast from.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.checkbox, 1);
        sViewsWithIds.put(com.calravo.purchase.R.id.img, 2);
        sViewsWithIds.put(com.calravo.purchase.R.id.ll_click, 3);
        sViewsWithIds.put(com.calravo.imlib.R.id.title, 4);
        sViewsWithIds.put(com.prinonix.claw.R.id.subtitle, 5);
        sViewsWithIds.put(com.calravo.purchase.R.id.coin, 6);
        sViewsWithIds.put(com.prinonix.claw.R.id.ll_remian_day, 7);
        sViewsWithIds.put(com.calravo.purchase.R.id.tv_remain_day, 8);
    }

    public ClawItemPrizeSelectBinding(DataBindingComponent dVar, View view) {
        super(dVar, view, 0);
        this.mDirtyFlags = -1;
        // 9 covers the root at slot 0 and the eight views up to slot 8.
        Object[] objArrMapBindings = ViewDataBinding.mapBindings(dVar, view, 9, sIncludes, sViewsWithIds);
        this.checkbox = (CheckBox) objArrMapBindings[1];
        this.coin = (TextView) objArrMapBindings[6];
        this.img = (ImageView) objArrMapBindings[2];
        this.llClick = (LinearLayout) objArrMapBindings[3];
        // llRemianDay is read as a RelativeLayout. If the layout declares another type, this cast
        // throws ClassCastException.
        this.llRemianDay = (RelativeLayout) objArrMapBindings[7];
        this.mboundView0 = (RelativeLayout) objArrMapBindings[0];
        // Clearing the root tag means that, if this is the view given to bind, a second bind on it
        // fails.
        this.mboundView0.setTag(null);
        this.subtitle = (TextView) objArrMapBindings[5];
        this.title = (TextView) objArrMapBindings[4];
        this.tvRemainDay = (TextView) objArrMapBindings[8];
        setRootTag(view);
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
        // True from construction until executeBindings first runs, and again after every
        // invalidateAll.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Only clears the flags; none of the eight views is written here.
        synchronized (this) {
            long j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public static ClawItemPrizeSelectBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    public static ClawItemPrizeSelectBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, DataBindingComponent dVar) {
        return (ClawItemPrizeSelectBinding) DataBindingUtil.inflate(layoutInflater, com.calravo.purchase.R.layout.claw_item_prize_select, viewGroup, z, dVar);
    }

    public static ClawItemPrizeSelectBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static ClawItemPrizeSelectBinding inflate(LayoutInflater layoutInflater, DataBindingComponent dVar) {
        return bind(layoutInflater.inflate(com.calravo.purchase.R.layout.claw_item_prize_select, (ViewGroup) null, false), dVar);
    }

    public static ClawItemPrizeSelectBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ClawItemPrizeSelectBinding bind(View view, DataBindingComponent dVar) {
        // The tag must equal the layout's own string exactly; a null tag also throws.
        if ("layout/claw_item_prize_select_0".equals(view.getTag())) {
            return new ClawItemPrizeSelectBinding(dVar, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
