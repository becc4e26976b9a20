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
 * The send-state image, title text and time text of claw_item_prize_title, plus the root.
 */
public class ClawItemPrizeTitleBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView imgSendState;
    private long mDirtyFlags;
    private final RelativeLayout mboundView0;
    public final TextView time;
    public final TextView titleSendTv;

    static {
        // Slots 1 to 3. The time id comes from com.calravo.core.R, the other two from
        // com.calravo.purchase.R.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_send_state, 1);
        sViewsWithIds.put(R.id.title_send_tv, 2);
        sViewsWithIds.put(com.calravo.core.R.id.time, 3);
    }

    public ClawItemPrizeTitleBinding(DataBindingComponent dVar, View view) {
        super(dVar, view, 0);
        // Nonzero marks pending bindings. invalidateAll below replaces this with 1.
        this.mDirtyFlags = -1;
        // Four slots: root at 0 and the three views up to 3.
        Object[] objArrMapBindings = ViewDataBinding.mapBindings(dVar, view, 4, sIncludes, sViewsWithIds);
        this.imgSendState = (ImageView) objArrMapBindings[1];
        this.mboundView0 = (RelativeLayout) objArrMapBindings[0];
        // The cast to Object only picks the setTag(Object) overload; the effect matches the other
        // bindings.
        this.mboundView0.setTag((Object) null);
        this.time = (TextView) objArrMapBindings[3];
        this.titleSendTv = (TextView) objArrMapBindings[2];
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flags under the same lock that invalidateAll and executeBindings use.
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int i, Object obj) {
        return false;
    }

    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static ClawItemPrizeTitleBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    public static ClawItemPrizeTitleBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, DataBindingComponent dVar) {
        return (ClawItemPrizeTitleBinding) DataBindingUtil.inflate(layoutInflater, R.layout.claw_item_prize_title, viewGroup, z, dVar);
    }

    public static ClawItemPrizeTitleBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static ClawItemPrizeTitleBinding inflate(LayoutInflater layoutInflater, DataBindingComponent dVar) {
        return bind(layoutInflater.inflate(R.layout.claw_item_prize_title, (ViewGroup) null, false), dVar);
    }

    public static ClawItemPrizeTitleBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ClawItemPrizeTitleBinding bind(View view, DataBindingComponent dVar) {
        // A null tag or one from another layout throws, showing the tag it found.
        if ("layout/claw_item_prize_title_0".equals(view.getTag())) {
            return new ClawItemPrizeTitleBinding(dVar, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
