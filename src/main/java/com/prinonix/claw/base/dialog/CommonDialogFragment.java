/*
 * Hosts arbitrary content in a dialog whose style, gravity, size and window animation come from
 * fragment arguments. The factory methods store style and gravity in the arguments, and onCreate
 * reads them back. onCreateView inflates a shell whose FrameLayout receives the content, and
 * onStart sizes and places the window from the gravity. Content arrives through showLayout or
 * showView, which need the view to exist first, or through showFragment, which waits for
 * attachment on a background thread before running a child transaction. When the dialog closes,
 * onDismiss clears the container.
 */
package com.prinonix.claw.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.prinonix.claw.R;

import java.util.concurrent.atomic.AtomicBoolean;

public class CommonDialogFragment extends DialogFragment {
    private FrameLayout mContainer;

    private LayoutInflater mInflater;

    //默认屏幕居中
    private int mStyle = R.style.ClawTranslucentDialog;
    /**
     * Gravity.CENTER equals this combination, so the default takes the wrap-content branch in
     * onStart and the default animation in getWindowAnimation.
     */
    private int mGravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;

    /**
     * Set in onAttach and cleared in onDetach, but read from the thread started by showFragment,
     * hence atomic.
     */
    private AtomicBoolean isAttach = new AtomicBoolean(false);

    /**
     * Only gravity goes into the arguments, so onCreate keeps the default translucent style.
     */
    public static CommonDialogFragment newInstance(int gravity) {
        Bundle args = new Bundle();
        args.putInt("gravity", gravity);
        CommonDialogFragment fragment = new CommonDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static CommonDialogFragment newInstance(@StyleRes int style, int gravity) {
        Bundle args = new Bundle();
        args.putInt("style", style);
        args.putInt("gravity", gravity);
        CommonDialogFragment fragment = new CommonDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Using the current field as the default value means a missing key leaves the field's
            // initial value in place.
            mStyle = args.getInt("style", mStyle);
            mGravity = args.getInt("gravity", mGravity);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built with mStyle, which onCreate has already filled from the arguments.
        return new Dialog(getActivity(), mStyle);
    }

    @Nullable
    @Override
    final public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        View view = mInflater.inflate(R.layout.claw_layout_common_dialog, container, false);
        mContainer = (FrameLayout) view.findViewById(R.id.dialog_content);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Wired here, once the dialog exists, to forward show and dismiss to the overridable
        // onShow and onDismiss hooks.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                CommonDialogFragment.this.onShow();
            }
        });
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                CommonDialogFragment.this.onDismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Size follows gravity: a centred dialog wraps both ways, exact LEFT or RIGHT fills the
        // height, and anything else, e.g. BOTTOM or BOTTOM|LEFT, fills the width and wraps the
        // height.
        Window window = getDialog().getWindow();
        if (mGravity == Gravity.CENTER) {
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (mGravity == Gravity.LEFT || mGravity == Gravity.RIGHT) {
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = mGravity;
        window.setAttributes(wlp);
        // Runs on every onStart, so the animation always matches the current gravity.
        window.setWindowAnimations(getWindowAnimation());
    }

    /**
     * 不同位置对应的动画样式
     */
    @StyleRes
    protected int getWindowAnimation() {
        int animResource;
        // Only exact single-edge values match; e.g. CENTER or BOTTOM|RIGHT falls to the default
        // and gets the bottom animation.
        switch (mGravity) {
            case Gravity.LEFT:
                animResource = R.style.ClawDialogLeftAnim;
                break;
            case Gravity.TOP:
                animResource = R.style.DialogTopAnim;
                break;
            case Gravity.RIGHT:
                animResource = R.style.ClawDialogRightAnim;
                break;
            case Gravity.BOTTOM:
                animResource = R.style.ClawDialogBottomAnim;
                break;
            default:
                animResource = R.style.ClawDialogBottomAnim;
        }
        return animResource;
    }

    /**
     * 加载资源布局id
     */
    public CommonDialogFragment showLayout(@LayoutRes int layoutId) {
        // With a null parent the layout root's layout_ attributes are dropped, and addView gives
        // it the container's default layout parameters.
        showView(mInflater.inflate(layoutId, null));
        return this;
    }

    /**
     * 直接加载view
     */
    public CommonDialogFragment showView(View view) {
        // Each call adds another child without removing earlier ones; they stay until onDismiss
        // clears them.
        mContainer.addView(view);
        // Replaced on every call, and set back to null in dismiss and dismissAllowingStateLoss.
        mContainer.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                if (parent == mContainer) {

                }
            }
        });
        return this;
    }

    /**
     * 切换fragment
     */
    public CommonDialogFragment showFragment(final Fragment fragment) {
        // A background thread spins until onAttach sets isAttach, then posts the child transaction
        // to the UI thread, so this can be called right after show() without forcing pending
        // transactions.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!isAttach.get()) {
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                        // Replaces whatever sits in the shell's dialog_content container, tagging
                        // the fragment with its simple class name.
                        transaction.replace(R.id.dialog_content, fragment, fragment.getClass().getSimpleName());
                        transaction.commit();
                    }
                });
            }
        }).start();
        return this;
    }

    /**
     * 这个方法会在dialog show之后回调
     * 子类可重写此方法处理Dialog打开所需要的设置
     * 默认不处理
     */
    protected void onShow() {

    }

    /**
     * 这个方法会在Dialog dismiss后回调
     * 子类可重写此方法处理Dialog关闭所需要的设置
     * 默认移除所有子view
     */
    protected void onDismiss() {
        // Clearing here means a dialog shown again starts empty and its content must be added
        // again.
        mContainer.removeAllViews();
    }

    public void dismiss() {
        // Detached before the base dismissal, so the children removed by onDismiss during
        // dismissal no longer reach the listener.
        mContainer.setOnHierarchyChangeListener(null);
        super.dismiss();
    }

    public void dismissAllowingStateLoss() {
        mContainer.setOnHierarchyChangeListener(null);
        super.dismissAllowingStateLoss();
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        // This is what releases the thread waiting in showFragment.
        isAttach.set(true);
    }

    public void onDetach() {
        // Cleared first, so a showFragment call made after detachment waits until the next attach.
        isAttach.set(false);
        super.onDetach();
    }
}
