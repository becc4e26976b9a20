/*
 * Binds the root of the claw_item_prize_title layout and three id'd views to typed fields. The
 * static overloads reach the constructor through DataBindingUtil.inflate or through bind, which
 * throws unless the root's tag is the layout marker string. The constructor runs mapBindings with
 * sViewsWithIds once, casts the slots, then calls invalidateAll to schedule a pass. No variable or
 * observed field exists, so executeBindings only clears the dirty flag.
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

public class ClawItemPrizeTitleBinding extends ViewDataBinding {
    /**
     * Null, so mapBindings gets no included-layout table.
     */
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

    public ClawItemPrizeTitleBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        this.mDirtyFlags = -1;
        // Four slots: root at 0 plus three ids, so bindings[1] becomes imgSendState and
        // bindings[3] time.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        this.imgSendState = (ImageView) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's marker tag, so bind() cannot wrap this view again.
        this.mboundView0.setTag(null);
        this.time = (TextView) bindings[3];
        this.titleSendTv = (TextView) bindings[2];
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Overrides the ViewDataBinding method even without the annotation; the constructor relies on
     * it to queue the first pass.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * True while the flag is nonzero, from construction until executeBindings resets it.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Rejects every variable id by returning false.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Nothing is observed, so no field change ever marks this binding dirty.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        // Read and reset under one lock so a concurrent invalidateAll is not lost.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static ClawItemPrizeTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ClawItemPrizeTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ClawItemPrizeTitleBinding) DataBindingUtil.inflate(inflater, R.layout.claw_item_prize_title, root, attachToRoot, bindingComponent);
    }

    public static ClawItemPrizeTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ClawItemPrizeTitleBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.claw_item_prize_title, null, false), bindingComponent);
    }

    public static ClawItemPrizeTitleBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ClawItemPrizeTitleBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or different tag fails the check and throws with that tag in the message.
        if ("layout/claw_item_prize_title_0".equals(view.getTag())) {
            return new ClawItemPrizeTitleBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
