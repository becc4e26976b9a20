/*
 * Wraps a platform Dialog whose content is a data-binding layout chosen by the subclass, and binds
 * the wrapper itself into that layout as its self variable. The constructor does all setup in a
 * fixed order: inflate and bind, onCustomizeView, set the content, onPreCreate, install show and
 * dismiss forwarding, then onCreate. Subclasses hook in by overriding those methods. Show and
 * dismiss events reach the optional listeners through onShow and onDismiss. A handler lets a
 * posted MSG_DISMISS message close the dialog later.
 */
package com.prinonix.claw.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.BaseObservable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;

import com.prinonix.claw.BR;
import com.prinonix.claw.R;

import java.lang.ref.WeakReference;

public abstract class ClawBaseDialog<Binding extends ViewDataBinding> extends BaseObservable {
    protected static final int MSG_DISMISS = 0x1002;
    protected Dialog mDialog;
    protected FragmentActivity mContext;
    protected MyHandler myHandler;
    protected Binding mBinding;//视图绑定类

    public ClawBaseDialog(FragmentActivity context) {
        this(context, R.style.ClawTranslucentDialog);
    }

    public ClawBaseDialog(FragmentActivity context, int themeResId) {
        mContext = context;
        // A Handler built with no Looper argument binds to the calling thread's Looper, so this
        // class must be constructed on a thread that has one, normally the main thread.
        myHandler = new MyHandler(mContext, this);
        mDialog = new Dialog(context, themeResId);
        // getLayoutId and the hooks below run inside this constructor, before subclass field
        // initializers have run, so overrides must not rely on subclass fields.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutId(), null, false);
        mBinding.setVariable(BR.self, this);
        onCustomizeView();
        mDialog.setContentView(mBinding.getRoot());
        onPreCreate();
        mDialog.setOnShowListener(di -> onShow());
        mDialog.setOnDismissListener(di -> onDismiss());
        onCreate();
    }

    /**
     * 在此方法中设置各种View
     */
    protected void onCustomizeView() {

    }

    /**
     * 可以在此方法中设置dialog相关的各种属性
     */
    protected void onPreCreate() {
    }

    protected void onCreate() {

    }

    protected void onShow() {
        if (showListener != null) showListener.onShow(mDialog);
    }

    protected void onDismiss() {
        if (dismissListener != null) dismissListener.onDismiss(mDialog);
    }

    public Context getContext() {
        return mContext;
    }

    protected boolean isDestroyed() {
        if (mContext == null) return true;
        // Activity.isDestroyed exists only from API 17; earlier versions fall back to the fragment
        // manager's destroyed flag.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? mContext.isDestroyed() : mContext.getSupportFragmentManager().isDestroyed();
    }

    protected abstract
    @LayoutRes
    int getLayoutId();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Static and holding only weak references, so a pending message does not keep the dialog or
     * activity alive. A message that arrives after the dialog is collected, or once its activity
     * is destroyed, does nothing.
     */
    static class MyHandler extends Handler {
        private WeakReference<FragmentActivity> activity;
        private WeakReference<ClawBaseDialog> dialog;

        public MyHandler(FragmentActivity activity, ClawBaseDialog dialog) {
            this.activity = new WeakReference<>(activity);
            this.dialog = new WeakReference<ClawBaseDialog>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_DISMISS:
                    if (dialog.get() != null && !dialog.get().isDestroyed())
                        dialog.get().dismiss();
                    break;

                default:
                    break;
            }
        }
    }

    //**************Dialog相关方法***************************************************************

    /**
     * dialog的回调监听
     */
    DialogInterface.OnShowListener showListener;
    DialogInterface.OnDismissListener dismissListener;

    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        showListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    public void show() {
        // Guarded so repeated calls do not show the window twice; dismiss likewise acts only while
        // the dialog is showing.
        if (mDialog != null && !mDialog.isShowing()) mDialog.show();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void cancel() {
        mDialog.cancel();
    }

    public void dismiss() {
        if (mDialog.isShowing()) mDialog.dismiss();
    }
}
