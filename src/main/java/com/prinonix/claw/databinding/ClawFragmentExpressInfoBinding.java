/*
 * Binding for a layout that includes two other bound layouts plus one list with an id. The
 * constructor maps them and registers both includes as contained bindings. After that, every
 * invalidate, pending check and binding pass is forwarded to the includes. There are no variables
 * of its own; the dirty bits only record that an include changed or that a full pass is due.
 */
package com.prinonix.claw.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.prinonix.claw.R;

/**
 * Generated-style binding of claw_fragment_express_info (no variables): the toolbar and the
 * express head as included bindings, and the timeline list.
 */
public class ClawFragmentExpressInfoBinding extends ViewDataBinding {
    /**
     * Four slots: root 0, the toolbar and head includes at 1 and 2, the list at 3.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ClawIncludeExpressTopBinding expressInfoHead;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ClawIncludeFragmentToolbarBinding toolbar;
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        // Index 0 places both includes directly under the root. Their slots 1 and 2 follow the
        // order of the layout names and layout ids.
        sIncludes.setIncludes(0, new String[]{"claw_include_fragment_toolbar", "claw_include_express_top"},
                new int[]{1, 2}, new int[]{R.layout.claw_include_fragment_toolbar, R.layout.claw_include_express_top});
        sViewsWithIds.put(R.id.recycler_view, 3);
    }

    public ClawFragmentExpressInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two local fields are watched for changes: the toolbar as id 0 and the head as id 1,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.toolbar = (ClawIncludeFragmentToolbarBinding) bindings[1];
        // Linking each include as a contained binding routes its changes back here through
        // onFieldChange.
        setContainedBinding(this.toolbar);
        this.expressInfoHead = (ClawIncludeExpressTopBinding) bindings[2];
        setContainedBinding(this.expressInfoHead);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 means a full refresh. Bits 0x1 and 0x2 are set when the toolbar or the head
            // report a change.
            mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        expressInfoHead.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The binding counts as pending if its own flags are set or either include still has work,
        // so nested changes are seen too.
        return toolbar.hasPendingBindings() || expressInfoHead.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeToolbar(fieldId);
            case 1:
                return onChangeExpressInfoHead(fieldId);
        }
        return false;
    }

    private boolean onChangeToolbar(int fieldId) {
        // Only a change to the whole include (BR._all) marks the toolbar dirty. Any other field id
        // is declined with false.
        if (fieldId == com.prinonix.claw.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeExpressInfoHead(int fieldId) {
        if (fieldId == com.prinonix.claw.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared under the lock before the includes run. A change reported during
            // their pass sets its bit again and is not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
        executeBindingsOn(expressInfoHead);
    }

    @NonNull
    public static ClawFragmentExpressInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must be this layout's marker; a view from any other layout is rejected with a
        // RuntimeException.
        if (!"layout/claw_fragment_express_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ClawFragmentExpressInfoBinding(bindingComponent, view);
    }
}
