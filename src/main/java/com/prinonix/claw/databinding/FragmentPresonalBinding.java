/*
 * Exposes the views of the fragment_presonal screen as public fields: the header with avatar,
 * decoration, name and gender, the display case, the reward and balance texts, the pay link and
 * three item rows. The constructor has mapBindings fill a fourteen-slot array (root plus thirteen
 * ids from the static table) and casts each slot. setVariable refuses every variable, so
 * executeBindings has nothing to apply and only clears the dirty flag. Callers obtain an instance
 * through the inflate overloads or through bind, which checks the root's layout tag first.
 */
package com.prinonix.claw.databinding;

import android.databinding.ViewDataBinding;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinonix.claw.widget.ClawCircleImageView;
import com.prinonix.claw.widget.CustomItemView;
import com.calravo.purchase.R;

public class FragmentPresonalBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slot numbers run from 1 to 13 and must match the indices read in the constructor. For
     * example, profile_my_address at 13 becomes profileMyAddress.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ClawCircleImageView avatarIv;
    public final FrameLayout flHeadLayout;
    public final ImageView genderIv;
    public final ImageView imgEdit;
    public final ImageView ivPersonDecoration;
    public final LinearLayout llDisplayCase;
    /**
     * Tracks whether a rebind is pending. 0 means none are.
     */
    private long mDirtyFlags;
    private final NestedScrollView mboundView0;
    public final TextView nameTv;
    public final TextView personGoToPay;
    public final CustomItemView profileGameRecord;
    public final CustomItemView profileMyAddress;
    public final CustomItemView profileMyDoll;
    public final TextView remainBalance;
    public final TextView rewardTv;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_edit, 1);
        sViewsWithIds.put(com.prinonix.claw.R.id.fl_head_layout, 2);
        sViewsWithIds.put(R.id.avatar_iv, 3);
        sViewsWithIds.put(com.prinonix.claw.R.id.iv_person_decoration, 4);
        sViewsWithIds.put(R.id.name_tv, 5);
        sViewsWithIds.put(R.id.gender_iv, 6);
        sViewsWithIds.put(com.prinonix.claw.R.id.ll_display_case, 7);
        sViewsWithIds.put(R.id.reward_tv, 8);
        sViewsWithIds.put(R.id.remain_balance, 9);
        sViewsWithIds.put(R.id.person_go_to_pay, 10);
        sViewsWithIds.put(R.id.profile_my_doll, 11);
        sViewsWithIds.put(R.id.profile_game_record, 12);
        sViewsWithIds.put(R.id.profile_my_address, 13);
    }

    public FragmentPresonalBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Starts with every bit set, and invalidateAll at the end narrows it to 1.
        this.mDirtyFlags = -1;
        // The size 14 covers slot 0 for the NestedScrollView root plus the thirteen mapped ids. A
        // smaller size would leave high slots out of the array.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.avatarIv = (ClawCircleImageView) bindings[3];
        this.flHeadLayout = (FrameLayout) bindings[2];
        this.genderIv = (ImageView) bindings[6];
        this.imgEdit = (ImageView) bindings[1];
        this.ivPersonDecoration = (ImageView) bindings[4];
        this.llDisplayCase = (LinearLayout) bindings[7];
        this.mboundView0 = (NestedScrollView) bindings[0];
        // Removes the layout marker tag that bind() checked, now that the views are mapped.
        // setRootTag below then records this binding on the root.
        this.mboundView0.setTag(null);
        this.nameTv = (TextView) bindings[5];
        this.personGoToPay = (TextView) bindings[10];
        this.profileGameRecord = (CustomItemView) bindings[12];
        this.profileMyAddress = (CustomItemView) bindings[13];
        this.profileMyDoll = (CustomItemView) bindings[11];
        this.remainBalance = (TextView) bindings[9];
        this.rewardTv = (TextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks the binding dirty under the lock, then asks the base class to schedule
     * executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Reads the flag under the same lock that invalidateAll and executeBindings use to write it.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No expressions exist to evaluate, so executing only clears the pending flag.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static FragmentPresonalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil.inflate returns a ViewDataBinding for the layout id. The cast assumes it is
     * this class.
     */
    public static FragmentPresonalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentPresonalBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_presonal, root, attachToRoot, bindingComponent);
    }

    public static FragmentPresonalBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPresonalBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root is not attached and its layout params are not
        // resolved against a parent.
        return bind(inflater.inflate(R.layout.fragment_presonal, null, false), bindingComponent);
    }

    public static FragmentPresonalBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPresonalBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view from any other layout, or with no tag, ends in the exception below.
        if ("layout/fragment_presonal_0".equals(view.getTag())) {
            return new FragmentPresonalBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
