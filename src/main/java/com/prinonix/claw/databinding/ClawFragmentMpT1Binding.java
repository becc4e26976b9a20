/*
 * Binding for a layout with no variables that exposes eleven views with ids, plus the root, as
 * fields. mapBindings fills a 12-slot array using the indices from the static id table. The
 * constructor then casts each slot to the widget type the layout uses, so a type mismatch fails
 * with ClassCastException at construction. The dirty-flag methods only track one initial pass.
 */
package com.prinonix.claw.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinonix.claw.widget.EmptyCustomViewClaw;
import com.prinonix.claw.R;

/**
 * Generated-style binding of claw_fragment_mp_t1 (no variables): its views with ids.
 */
public class ClawFragmentMpT1Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View id to slot, from the title bar at 1 to the exchange-coin text at 11, in the order the
     * static block sets them; the root takes slot 0 without an entry.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final CheckBox allSelect;
    @NonNull
    public final Button buttonExchange;
    @NonNull
    public final Button buttonShip;
    @NonNull
    public final ImageButton closeBtn;
    @NonNull
    public final EmptyCustomViewClaw emptyViewClaw;
    @NonNull
    public final TextView exchangeCoinTv;
    @NonNull
    public final FrameLayout flLayout;
    @NonNull
    public final LinearLayout llExchangeCoin;
    @NonNull
    public final LinearLayout llOriginalLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RelativeLayout titleBarClaw;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starting with every bit set makes the binding count as pending even before invalidateAll,
     * which then keeps only bit 0x1.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.title_bar_claw, 1);
        sViewsWithIds.put(R.id.close_btn, 2);
        sViewsWithIds.put(R.id.fl_layout, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.empty_view_claw, 5);
        sViewsWithIds.put(R.id.all_select, 6);
        sViewsWithIds.put(R.id.ll_original_layout, 7);
        sViewsWithIds.put(R.id.button_exchange, 8);
        sViewsWithIds.put(R.id.button_ship, 9);
        sViewsWithIds.put(R.id.ll_exchange_coin, 10);
        sViewsWithIds.put(R.id.exchange_coin_tv, 11);
    }

    public ClawFragmentMpT1Binding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 12 is one more than the highest slot in sViewsWithIds (11), so every view has a place in
        // the array.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root tag drops the layout marker that bind checked; setRootTag below stores
        // this binding on the root instead.
        this.mboundView0.setTag(null);
        this.titleBarClaw = (RelativeLayout) bindings[1];
        this.closeBtn = (ImageButton) bindings[2];
        this.flLayout = (FrameLayout) bindings[3];
        this.recyclerView = (RecyclerView) bindings[4];
        this.emptyViewClaw = (EmptyCustomViewClaw) bindings[5];
        // The binding sets no values or listeners on these views; the fragment works with the
        // fields directly.
        this.allSelect = (CheckBox) bindings[6];
        this.llOriginalLayout = (LinearLayout) bindings[7];
        this.buttonExchange = (Button) bindings[8];
        this.buttonShip = (Button) bindings[9];
        this.llExchangeCoin = (LinearLayout) bindings[10];
        this.exchangeCoinTv = (TextView) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched (the constructor passes 0), so every change report is
        // declined.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ClawFragmentMpT1Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view inflated from another layout carries a different tag, such as
        // layout/claw_fragment_record_0, and is rejected here with a RuntimeException.
        if (!"layout/claw_fragment_mp_t1_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ClawFragmentMpT1Binding(bindingComponent, view);
    }
}
