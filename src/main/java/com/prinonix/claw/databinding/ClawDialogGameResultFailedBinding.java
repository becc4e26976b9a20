/*
 * Connects the failed-game-result dialog layout to a GameResultFailedDialog, so that its again
 * button and its image button call again() and close() on that dialog. setSelf stores the dialog,
 * registers for its change notifications in observable slot 0 and marks bit 1 dirty. A full
 * invalidation sets bit 4, and executeBindings attaches the two click listeners only when that bit
 * is set. Clicks are routed through _internalCallbackOnClick by source id, which reads mSelf at
 * click time. The useTime and awardFishBall text views are public fields, so outside code can set
 * their text.
 */
package com.prinonix.claw.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.prinonix.claw.R;
import com.prinonix.claw.live.result.GameResultFailedDialog;
import com.prinonix.lib.sdk.bean.WwGameResult;

public class ClawDialogGameResultFailedBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Only the two text views need id lookups. The root, againBtn and the image button are found
     * through their binding tags at slots 0 to 2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private WwGameResult mResult;

    private GameResultFailedDialog mSelf;

    /**
     * Bit 1 marks a change of self and bit 4 a full invalidation. Starting at -1 sets every bit,
     * so the first pass wires the listeners.
     */
    private long mDirtyFlags = -1L;

    public final Button againBtn;

    public final TextView awardFishBall;

    private final FrameLayout mboundView0;

    private final ImageButton mboundView2;

    public final TextView useTime;

    /**
     * Each callback carries a source id, 1 or 2, that _internalCallbackOnClick switches on to pick
     * the dialog method.
     */
    private final OnClickListener mCallback2;

    private final OnClickListener mCallback3;

    static {
        sViewsWithIds.put(R.id.use_time, 3);
        sViewsWithIds.put(R.id.award_fish_ball, 4);
    }

    public ClawDialogGameResultFailedBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable slot, which setSelf fills through updateRegistration(0,
        // ...).
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.againBtn = (Button) bindings[1];
        this.againBtn.setTag(null);
        this.awardFishBall = (TextView) bindings[4];
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (ImageButton) bindings[2];
        this.mboundView2.setTag(null);
        this.useTime = (TextView) bindings[3];
        setRootTag(root);
        // Both are assigned before invalidateAll, so the pass it schedules finds both listeners
        // ready to attach.
        this.mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 1);
        this.mCallback3 = new android.databinding.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with bit 4 rather than OR-ing it in, so the next
            // executeBindings rewires both click listeners.
            this.mDirtyFlags = 4L;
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
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id other than result and self, which tells the caller this binding
        // has no such variable.
        boolean variableSet = true;
        switch (variableId) {
            case com.prinonix.claw.BR.result:
                setResult((WwGameResult) variable);
                break;
            case com.prinonix.claw.BR.self:
                setSelf((GameResultFailedDialog) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setSelf(GameResultFailedDialog Self) {
        // Moves the slot-0 listener from any previous dialog to this one, so only the current
        // dialog's notifications reach onFieldChange. Passing null just drops the old
        // registration.
        updateRegistration(0, Self);
        this.mSelf = Self;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(com.prinonix.claw.BR.self);
        super.requestRebind();
    }

    public GameResultFailedDialog getSelf() {
        return this.mSelf;
    }

    public void setResult(WwGameResult Result) {
        // Unlike setSelf, this marks nothing dirty and requests no rebind.
        this.mResult = Result;
    }

    public WwGameResult getResult() {
        return this.mResult;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean rebindRequested = false;
        switch (localFieldId) {
            // Slot 0 is the only registered observable, the dialog passed to setSelf.
            case 0:
                rebindRequested = onChangeSelf(
                        (GameResultFailedDialog) object, fieldId);
                break;
        }
        return rebindRequested;
    }

    private boolean onChangeSelf(GameResultFailedDialog Self, int fieldId) {
        boolean rebindRequested = true;
        switch (fieldId) {
            // Only a whole-object change (BR._all) marks bit 1 and asks for a rebind.
            // Single-property notifications return false and are ignored.
            case com.prinonix.claw.BR._all:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                break;
            default:
                rebindRequested = false;
                break;
        }
        return rebindRequested;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        GameResultFailedDialog self = this.mSelf;
        // Listeners are attached only on a full invalidation (bit 4). A setSelf alone sets bit 1,
        // which this pass does not act on, and needs no rewiring because the listeners read mSelf
        // when clicked.
        if ((dirtyFlags & 4L) != 0) {
            this.againBtn.setOnClickListener(this.mCallback2);
            this.mboundView2.setOnClickListener(this.mCallback3);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // Read at click time, so a dialog set after the listeners were attached is still
                // the one called.
                GameResultFailedDialog self = this.mSelf;
                boolean selfJavaLangObjectNull = false;
                selfJavaLangObjectNull = (self != null);
                // If no dialog has been set, a click on the again button does nothing instead of
                // throwing.
                if (selfJavaLangObjectNull) {
                    self.again();
                }
                break;
            }
            case 2: {
                // Source id 2 comes from mCallback3 on the image button in slot 2.
                GameResultFailedDialog self = this.mSelf;
                boolean selfJavaLangObjectNull = false;
                selfJavaLangObjectNull = (self != null);
                if (selfJavaLangObjectNull) {
                    self.close();
                }
                break;
            }
        }
    }

    public static ClawDialogGameResultFailedBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ClawDialogGameResultFailedBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ClawDialogGameResultFailedBinding) android.databinding.DataBindingUtil.inflate(inflater,
                com.calravo.purchase.R.layout.claw_dialog_game_result_failed, root, attachToRoot, bindingComponent);
    }

    public static ClawDialogGameResultFailedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ClawDialogGameResultFailedBinding inflate(LayoutInflater inflater,
            DataBindingComponent bindingComponent) {
        // No parent is given, so the root stays detached and goes through the tag check in bind.
        return bind(inflater.inflate(com.calravo.purchase.R.layout.claw_dialog_game_result_failed, null,
                false), bindingComponent);
    }

    public static ClawDialogGameResultFailedBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ClawDialogGameResultFailedBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a view whose tag does not name this layout, before the constructor casts the
        // mapped views to Button, ImageButton and TextView.
        if (!"layout/claw_dialog_game_result_failed_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ClawDialogGameResultFailedBinding(bindingComponent, view);
    }
}
