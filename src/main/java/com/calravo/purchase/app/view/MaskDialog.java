/*
 * Builds a full-screen PopupWindow whose content is a dimmed FrameLayout holding one ImageView at
 * top centre. Callers set the image, its margins and optionally a dismiss listener, then call
 * show.
 */
package com.calravo.purchase.app.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * A guide laid over the whole screen: a dimmed layer with one image on it. Any tap dismisses it.
 */
public class MaskDialog {

    private final Activity mActivity;
    private final ImageView mImageView;
    private final PopupWindow mWindow;

    public MaskDialog(Activity activity) {
        mActivity = activity;
        FrameLayout layer = new FrameLayout(activity);
        // ARGB black with alpha 0xB0 (176 of 255), so about 69% opaque.
        layer.setBackgroundColor(0xB0000000);
        mImageView = new ImageView(activity);
        layer.addView(mImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        // The last argument makes the window focusable, so it takes key presses such as Back.
        mWindow = new PopupWindow(layer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A transparent background is set because PopupWindow relies on having one to dismiss on
        // Back and on outside touches.
        mWindow.setBackgroundDrawable(new ColorDrawable(0));
        layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWindow.dismiss();
            }
        });
    }

    public void setImageResource(int resId) {
        mImageView.setImageResource(resId);
    }

    /** The image's distance in pixels from each side of the screen; -1 leaves that side as it is. */
    public void setPadding(int left, int top, int right, int bottom) {
        // The cast holds because the constructor added the image with FrameLayout.LayoutParams.
        // For example, setPadding(-1, 40, -1, -1) changes only the top margin, to 40 px.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mImageView.getLayoutParams();
        params.setMargins(left == -1 ? params.leftMargin : left, top == -1 ? params.topMargin : top,
                right == -1 ? params.rightMargin : right, bottom == -1 ? params.bottomMargin : bottom);
        mImageView.setLayoutParams(params);
    }

    public void setOnDismisslListener(PopupWindow.OnDismissListener listener) {
        mWindow.setOnDismissListener(listener);
    }

    public void show() {
        // Anchored at 0,0 on the activity's decor view, which must already be attached to a window
        // when this is called.
        mWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
    }
}
