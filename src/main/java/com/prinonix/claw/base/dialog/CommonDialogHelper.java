/*
 * Static shortcuts that create a CommonDialogFragment, show it through a support FragmentManager
 * and fill it with a layout resource, a ready view or a fragment, plus ways to close it again.
 * Each IActivityHandler overload passes handler.getSupportFM() to the matching FragmentManager
 * overload. For layouts and views, executePendingTransactions forces the dialog's view to exist
 * before showLayout or showView, which need the inflater and container. The fragment overloads
 * skip that because showFragment waits for attachment itself. Every dialog gets the class's simple
 * name as its tag, so several open dialogs share one tag.
 */
package com.prinonix.claw.base.dialog;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import com.prinonix.claw.base.handle.IActivityHandler;

/**
 * 这是一个快速施放dialog的类。只需要在你需要的各种页面,或者静态窗口显示dialog即可
 * <p>
 * 必须implement IActivityHandler
 */
public class CommonDialogHelper {
    public static CommonDialogFragment showDialog(@NonNull final IActivityHandler handler, final int resId, final int gravity) {
        return showDialog(handler.getSupportFM(), resId, gravity);
    }

    public static CommonDialogFragment showDialog(@NonNull final FragmentManager handler, final int resId, final int gravity) {
        // The style-less factory leaves the default translucent style in place.
        CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(gravity);
        dialogFragment.show(handler, dialogFragment.getClass().getSimpleName());
        // Runs the show transaction now; otherwise mInflater and mContainer would still be unset
        // when showLayout runs.
        handler.executePendingTransactions();
        dialogFragment.showLayout(resId);
        return dialogFragment;
    }

    public static CommonDialogFragment showDialog(@NonNull final IActivityHandler handler, final int resId, final int style, final int gravity) {
        return showDialog(handler.getSupportFM(), resId, style, gravity);
    }

    public static CommonDialogFragment showDialog(@NonNull final FragmentManager handler, final int resId, final int style, final int gravity) {
        CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(style, gravity);
        dialogFragment.show(handler, dialogFragment.getClass().getSimpleName());
        handler.executePendingTransactions();
        dialogFragment.showLayout(resId);
        return dialogFragment;
    }

    public static CommonDialogFragment showDialog(@NonNull final IActivityHandler handler, final View resId, final int gravity) {
        return showDialog(handler.getSupportFM(), resId, gravity);
    }

    /**
     * The parameter named resId is a View here and is added directly as content, so it must not
     * already have a parent.
     */
    public static CommonDialogFragment showDialog(@NonNull final FragmentManager handler, final View resId, final int gravity) {
        CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(gravity);
        dialogFragment.show(handler, dialogFragment.getClass().getSimpleName());
        handler.executePendingTransactions();
        dialogFragment.showView(resId);
        return dialogFragment;
    }

    public static CommonDialogFragment showDialog(@NonNull final IActivityHandler handler, final View resId, final int style, final int gravity) {
        return showDialog(handler.getSupportFM(), resId, style, gravity);
    }

    public static CommonDialogFragment showDialog(@NonNull final FragmentManager handler, final View resId, final int style, final int gravity) {
        CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(style, gravity);
        dialogFragment.show(handler, dialogFragment.getClass().getSimpleName());
        handler.executePendingTransactions();
        dialogFragment.showView(resId);
        return dialogFragment;
    }

    public static CommonDialogFragment showDialog(@NonNull final IActivityHandler handler, @NonNull final Fragment f, final int gravity) {
        return showDialog(handler.getSupportFM(), f, gravity);
    }

    public static CommonDialogFragment showDialog(@NonNull final FragmentManager handler, @NonNull final Fragment f, final int gravity) {
        CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(gravity);
        dialogFragment.show(handler, dialogFragment.getClass().getSimpleName());
        // No executePendingTransactions here; showFragment defers the child transaction until the
        // dialog is attached.
        dialogFragment.showFragment(f);
        return dialogFragment;
    }

    public static CommonDialogFragment showDialog(@NonNull final IActivityHandler handler, @NonNull final Fragment f, final int style, final int gravity) {
        return showDialog(handler.getSupportFM(), f, style, gravity);
    }

    public static CommonDialogFragment showDialog(@NonNull final FragmentManager handler, @NonNull final Fragment f, final int style, final int gravity) {
        CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(style, gravity);
        dialogFragment.show(handler, dialogFragment.getClass().getSimpleName());
        dialogFragment.showFragment(f);
        return dialogFragment;
    }

    /**
     * Removes only this view from its parent and leaves the dialog open; the parent must be a
     * ViewGroup, as the container used by showView is.
     */
    public static void dismiss(@NonNull View view) {
        ViewGroup par = (ViewGroup) view.getParent();
        par.removeView(view);
    }

    public static void dismiss(@NonNull Fragment fragment) {
        // Finds the nearest enclosing CommonDialogFragment, e.g. two levels up when the fragment
        // sits inside another child fragment; if there is none, nothing is dismissed.
        Fragment par = findSuitFragment(fragment);
        if (par != null && par instanceof CommonDialogFragment) {
            ((CommonDialogFragment) par).dismiss();
        }
    }

    private static Fragment findSuitFragment(@NonNull Fragment from) {
        // Recursion stops at the first CommonDialogFragment or at the top of the chain, where
        // getParentFragment returns null.
        Fragment par = from.getParentFragment();
        if (par != null && !(par instanceof CommonDialogFragment)) {
            return findSuitFragment(par);
        } else {
            return par;
        }
    }
}
