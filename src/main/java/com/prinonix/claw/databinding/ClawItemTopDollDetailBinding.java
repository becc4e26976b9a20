/*
 * Binds the top doll detail item layout to one WwWawaDetail object. The constructor captures nine
 * views from the inflated layout. setBean stores the object and marks it dirty, and
 * executeBindings later copies its material, filler, name, recover coin and size strings into five
 * text views. A synchronized long of dirty bits links the two paths: invalidateAll and setBean set
 * bits, and executeBindings reads and clears them under the same lock. Instances come from the
 * static inflate and bind methods, and bind rejects a root view whose tag does not name this
 * layout.
 */
package com.prinonix.claw.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinonix.claw.R;
import com.prinonix.lib.sdk.bean.WwWawaDetail;

public class ClawItemTopDollDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView imgDollLevel;
    public final ImageView imgUnderstand;
    public final LinearLayout llSize;
    /**
     * Bit 1 means the bean changed and bit 2 means a full refresh. Starting at -1 sets every bit,
     * so the binding counts as pending before its first pass.
     */
    private long mDirtyFlags = -1L;
    private WwWawaDetail mBean;
    private final FrameLayout rootLayout;
    private final TextView materialTv;
    private final TextView fillerTv;
    public final TextView tvContent;
    public final TextView tvExchange;
    public final TextView tvSize;

    static {
        sViewsWithIds.put(R.id.ll_size, 6);
        sViewsWithIds.put(R.id.img_understand, 7);
        sViewsWithIds.put(R.id.img_doll_level, 8);
    }

    public ClawItemTopDollDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count of 9 must exceed the highest slot read below, which is 8. Each cast relies on
        // the layout putting a view of that type at that slot, or construction fails with a
        // ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.imgDollLevel = (ImageView) bindings[8];
        this.imgUnderstand = (ImageView) bindings[7];
        this.llSize = (LinearLayout) bindings[6];
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the binding tag that marked this view for lookup, which frees the tag once the
        // view is held in a field.
        this.rootLayout.setTag(null);
        this.materialTv = (TextView) bindings[3];
        this.materialTv.setTag(null);
        this.fillerTv = (TextView) bindings[4];
        this.fillerTv.setTag(null);
        this.tvContent = (TextView) bindings[1];
        this.tvContent.setTag(null);
        this.tvExchange = (TextView) bindings[5];
        this.tvExchange.setTag(null);
        this.tvSize = (TextView) bindings[2];
        this.tvSize.setTag(null);
        setRootTag(root);
        // Forces a first pass, so the text views are filled, or set from null when no bean is set
        // yet, without waiting for setBean.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. The value 2 falls inside the mask 3 checked in
            // executeBindings, so all five texts refresh even when no bean was ever set.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Routes a variable by its BR id. Only the bean id is accepted; any other id returns false, so
     * the caller knows the variable is not part of this layout. Passing a non-WwWawaDetail object
     * with the bean id throws ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch(variableId) {
            case com.prinonix.claw.BR.bean:
                this.setBean((WwWawaDetail)variable);
                return true;
            default:
                return false;
        }
    }

    public void setBean(@Nullable WwWawaDetail Bean) {
        this.mBean = Bean;
        synchronized (this) {
            // ORs in bit 1 instead of assigning, so a pending full refresh is not lost. For
            // example, flags of 2 become 3.
            this.mDirtyFlags |= 1L;
        }
        // Tells listeners registered on this binding that the bean changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(com.prinonix.claw.BR.bean);
        super.requestRebind();
    }

    public WwWawaDetail getBean() {
        return this.mBean;
    }

    /**
     * No observable fields are tracked, so a field change never marks this binding dirty.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The snapshot and the reset happen under one lock. A setBean on another thread after
            // this point sets a fresh bit and schedules another pass instead of being wiped.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        WwWawaDetail Bean = this.mBean;
        String beanGetMaterial = null;
        String beanGetRecoverCoin = null;
        String beanGetFiller = null;
        String beanGetSize = null;
        String beanGetName = null;
        // Mask 3 covers both the bean bit and the full-refresh bit. Flags of 1 (after setBean) or
        // 2 (after invalidateAll) both pass, while 0 skips all work.
        if ((dirtyFlags & 3L) != 0L) {
            // With a null bean, the five strings stay null and each text view below is set from
            // null.
            if (Bean != null) {
                beanGetRecoverCoin = Bean.getRecoverCoin();
                beanGetFiller = Bean.getFiller();
                beanGetSize = Bean.getSize();
                beanGetName = Bean.getName();
                beanGetMaterial = Bean.getMaterial();
            }
        }

        // The same mask guards the writes, so the views are touched only in a pass where something
        // was dirty.
        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.materialTv, beanGetMaterial);
            TextViewBindingAdapter.setText(this.fillerTv, beanGetFiller);
            TextViewBindingAdapter.setText(this.tvContent, beanGetName);
            TextViewBindingAdapter.setText(this.tvExchange, beanGetRecoverCoin);
            TextViewBindingAdapter.setText(this.tvSize, beanGetSize);
        }
    }

    @NonNull
    public static ClawItemTopDollDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup inflateParamView, boolean attachToParam) {
        return inflate(inflater, inflateParamView, attachToParam, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ClawItemTopDollDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup inflateParamView, boolean attachToParam, @Nullable DataBindingComponent component) {
        // DataBindingUtil inflates the layout resource and builds the binding for it with the
        // given component.
        return (ClawItemTopDollDetailBinding) DataBindingUtil.inflate(inflater, com.calravo.purchase.R.layout.claw_item_top_doll_detail, inflateParamView, attachToParam, component);
    }

    @NonNull
    public static ClawItemTopDollDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ClawItemTopDollDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent and without attaching, then goes through bind so the root tag
        // check still applies.
        return bind(inflater.inflate(com.calravo.purchase.R.layout.claw_item_top_doll_detail, null, false), component);
    }

    @NonNull
    public static ClawItemTopDollDetailBinding bind(@NonNull View rootView) {
        return bind(rootView, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ClawItemTopDollDetailBinding bind(@NonNull View ClawLayoutRecyclerviewClaw, @Nullable DataBindingComponent component) {
        // The layout marks its root with this tag. Any other view, including one with a null tag,
        // is refused with an exception that names the tag found.
        if (!"layout/claw_item_top_doll_detail_0".equals(ClawLayoutRecyclerviewClaw.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + ClawLayoutRecyclerviewClaw.getTag());
        } else {
            return new ClawItemTopDollDetailBinding(component, ClawLayoutRecyclerviewClaw);
        }
    }
}
