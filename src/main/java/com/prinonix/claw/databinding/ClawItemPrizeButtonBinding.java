/*
 * Wraps the claw_item_prize_button layout so four of its views plus the root are reachable as
 * typed fields. The static overloads build it either via DataBindingUtil.inflate or via bind,
 * which rejects any root whose tag is not the layout marker string. The constructor runs
 * mapBindings once with sViewsWithIds and casts the resulting slots. setVariable and onFieldChange
 * refuse everything, so invalidateAll and executeBindings only toggle the dirty flag.
 */
package com.prinonix.claw.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatButton;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.prinonix.claw.R;

public class ClawItemPrizeButtonBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final AppCompatButton buttonCoin;
    public final LinearLayout buttonCoinLl;
    public final AppCompatButton buttonExpress;
    public final View lineView;
    private long mDirtyFlags;
    private final RelativeLayout mboundView0;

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
        // The line_view and button_coin_ll ids come from com.prinonix.claw.R, the two button ids
        // from com.calravo.purchase.R; slots run 1 to 4.
        sViewsWithIds.put(R.id.line_view, 1);
        sViewsWithIds.put(R.id.button_coin_ll, 2);
        sViewsWithIds.put(com.calravo.purchase.R.id.button_coin, 3);
        sViewsWithIds.put(com.calravo.purchase.R.id.button_express, 4);
    }

    public ClawItemPrizeButtonBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        this.mDirtyFlags = -1;
        // Five slots: root at 0 plus four ids, so bindings[3] becomes buttonCoin and bindings[4]
        // buttonExpress.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds);
        this.buttonCoin = (AppCompatButton) bindings[3];
        this.buttonCoinLl = (LinearLayout) bindings[2];
        this.buttonExpress = (AppCompatButton) bindings[4];
        // Held as a plain View, so the cast accepts whatever view type carries line_view.
        this.lineView = (View) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Slot 0 is the root; clearing its marker tag makes a later bind() on it throw.
        this.mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Called after leaving the lock, so scheduling the rebind does not hold this binding's
        // monitor.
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
            // Reading and clearing inside one lock keeps a concurrent invalidateAll from being
            // lost.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public static ClawItemPrizeButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ClawItemPrizeButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ClawItemPrizeButtonBinding) DataBindingUtil.inflate(inflater, com.calravo.purchase.R.layout.claw_item_prize_button, root, attachToRoot, bindingComponent);
    }

    public static ClawItemPrizeButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ClawItemPrizeButtonBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Goes through bind, so the freshly inflated root must carry the marker tag or this
        // throws.
        return bind(inflater.inflate(com.calravo.purchase.R.layout.claw_item_prize_button, null, false), bindingComponent);
    }

    public static ClawItemPrizeButtonBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ClawItemPrizeButtonBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag fails equals and falls through to the exception.
        if ("layout/claw_item_prize_button_0".equals(view.getTag())) {
            return new ClawItemPrizeButtonBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
