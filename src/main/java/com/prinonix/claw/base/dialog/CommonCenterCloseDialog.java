/*
 * Centres one caller-supplied view in a fixed frame layout, inside a dialog that closes on an
 * outside touch. It follows the same lifecycle as the bottom dialog. A hierarchy listener
 * dismisses the dialog once that view leaves the container, onDismiss empties the container, and
 * show reattaches the listener that dismiss cleared. Window placement is not set here and comes
 * from the theme.
 */
package com.prinonix.claw.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.prinonix.claw.R;

public class CommonCenterCloseDialog extends Dialog {

    private FrameLayout mContainer;
    private LayoutInflater mInflater;
    private View contentView;
    private View childView;
    private ViewGroup.OnHierarchyChangeListener mHierarchyListener;

    public CommonCenterCloseDialog(@NonNull Activity context) {
        // Without a theme argument this default style is used; unlike the bottom dialog, a theme
        // of 0 is not mapped to a default.
        this(context, R.style.ClawValuableGudialog);
    }

    public CommonCenterCloseDialog(@NonNull Activity context, int theme) {
        super(context, theme);
        mInflater = LayoutInflater.from(context);

        contentView = mInflater.inflate(R.layout.claw_dialog_common_center_close, null);
        mContainer = contentView.findViewById(R.id.dialog_content);

        setContentView(contentView);
        setCanceledOnTouchOutside(true);
        setOnShowListener(di -> onShow());
        setOnDismissListener(di -> onDismiss());

        mHierarchyListener = new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {

            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                // Only removing the current child from the container dismisses; the listener is
                // off between dismiss and the next show.
                if (parent == mContainer && childView == child) {
                    CommonCenterCloseDialog.this.dismiss();
                }
            }
        };
        mContainer.setOnHierarchyChangeListener(mHierarchyListener);
    }

    public CommonCenterCloseDialog setView(@LayoutRes int layoutId) {
        return setView(mInflater.inflate(layoutId, null));
    }

    public CommonCenterCloseDialog setView(View view) {
        childView = view;
        // A view that already has a parent is detached first, since addView rejects such views.
        if (childView.getParent() != null) {
            ViewGroup parent = (ViewGroup) childView.getParent();
            parent.removeView(childView);
        }
        mContainer.addView(childView);
        return this;
    }

    public View getContentView() {
        return contentView;
    }

    protected void onShow() {

    }

    protected void onDismiss() {
        // Leaves the container empty, so setView is needed again before the next show.
        mContainer.removeAllViews();
    }

    @Override
    public void show() {
        mContainer.setOnHierarchyChangeListener(mHierarchyListener);
        super.show();
    }

    @Override
    public void dismiss() {
        // The listener is cleared before super.dismiss(), so onDismiss emptying the container does
        // not re-enter dismiss. It is restored in show().
        mContainer.setOnHierarchyChangeListener(null);
        super.dismiss();
    }
}
