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

/**
 * Direct references to the views of claw_item_prize. No variable or observed field is accepted, so
 * calling code sets their contents.
 */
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
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        return false;
    }

    static {
        // The ids come from several R classes. Each one maps to the slot its field is cast from
        // below, and slot 0 stays the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img, 1);
        sViewsWithIds.put(R.id.x, 2);
        sViewsWithIds.put(com.calravo.imlib.R.id.title, 3);
        sViewsWithIds.put(com.prinonix.claw.R.id.subtitle, 4);
        sViewsWithIds.put(R.id.coin, 5);
        sViewsWithIds.put(com.prinonix.claw.R.id.img_coin, 6);
    }

    public ClawItemPrizeBinding(DataBindingComponent dVar, View view) {
        super(dVar, view, 0);
        // Nonzero means bindings are pending until executeBindings clears them.
        this.mDirtyFlags = -1;
        // Seven slots: the root at 0 plus six views, the highest at 6.
        Object[] objArrMapBindings = ViewDataBinding.mapBindings(dVar, view, 7, sIncludes, sViewsWithIds);
        this.coin = (TextView) objArrMapBindings[5];
        this.img = (ImageView) objArrMapBindings[1];
        this.imgCoin = (ImageView) objArrMapBindings[6];
        this.mboundView0 = (RelativeLayout) objArrMapBindings[0];
        // If this root is the view passed to bind, its tag no longer matches, so rebinding the
        // same view throws.
        this.mboundView0.setTag(null);
        this.subtitle = (TextView) objArrMapBindings[4];
        this.title = (TextView) objArrMapBindings[3];
        this.x = (TextView) objArrMapBindings[2];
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
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        // All reads and writes of mDirtyFlags happen under this lock. An invalidateAll that runs
        // after the reset leaves the flags at 1 again.
        synchronized (this) {
            long j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public static ClawItemPrizeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    public static ClawItemPrizeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, DataBindingComponent dVar) {
        return (ClawItemPrizeBinding) DataBindingUtil.inflate(layoutInflater, R.layout.claw_item_prize, viewGroup, z, dVar);
    }

    public static ClawItemPrizeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static ClawItemPrizeBinding inflate(LayoutInflater layoutInflater, DataBindingComponent dVar) {
        return bind(layoutInflater.inflate(R.layout.claw_item_prize, (ViewGroup) null, false), dVar);
    }

    public static ClawItemPrizeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ClawItemPrizeBinding bind(View view, DataBindingComponent dVar) {
        // The check is plain string equality, so any other tag, including null, throws with that
        // tag in the message.
        if ("layout/claw_item_prize_0".equals(view.getTag())) {
            return new ClawItemPrizeBinding(dVar, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
