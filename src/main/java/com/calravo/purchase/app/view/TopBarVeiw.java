/*
 * Builds a horizontal bar in code with three parts of the same height: a square left view, a
 * middle title that takes the rest of the width, and a right view sized to its content. Callers
 * either reach the parts through the getters or use the pass-through setters, and the click
 * interfaces are wrapped in plain OnClickListeners. setTopBarStyle only decides whether the right
 * view shows its cart.
 */
package com.calravo.purchase.app.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.calravo.purchase.app.view.topbarview.TopBarLeftView;
import com.calravo.purchase.app.view.topbarview.TopBarMiddleView;
import com.calravo.purchase.app.view.topbarview.TopBarRightView;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;

/**
 * The screens' top bar: back button, title and a right button (or the cart in the basic style).
 */
public class TopBarVeiw extends LinearLayout {

    public interface LeftOnClickListener {
        void onClick(View view);
    }

    public interface RightOnClickListener {
        void onClick(View view);
    }

    private final TopBarLeftView leftView;
    private final TopBarMiddleView middleView;
    private final TopBarRightView rightView;

    public TopBarVeiw(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // This converts 48 dp to pixels, and the cast truncates: density 2.0 gives 96 and density
        // 1.5 gives 72.
        int height = (int) (48 * context.getResources().getDisplayMetrics().density);
        leftView = new TopBarLeftView(context);
        middleView = new TopBarMiddleView(context);
        rightView = new TopBarRightView(context);
        // Width equals height, so the back button is square.
        addView(leftView, new LayoutParams(height, height));
        // Width 0 with weight 1 gives the title all the width the left and right views leave.
        addView(middleView, new LayoutParams(0, height, 1));
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, height));
    }

    public void setTopBarStyle(TopBarStyle style) {
        // Any style but WD_BASIC_STYLE hides the cart, so passing DEFAULT_STYLE undoes the basic
        // style.
        rightView.setShopCartVisible(style == TopBarStyle.WD_BASIC_STYLE);
    }

    public TopBarLeftView getLeftView() {
        return leftView;
    }

    public TopBarMiddleView getMiddleView() {
        return middleView;
    }

    public TopBarRightView getRightView() {
        return rightView;
    }

    public void setTopBarTitle(String title) {
        middleView.setTopBarTitle(title);
    }

    public void isHideTopBarLeftView(boolean hide) {
        // INVISIBLE, not GONE, keeps the button's width, so the title does not shift or grow.
        leftView.setVisibility(hide ? INVISIBLE : VISIBLE);
    }

    public void isHideTopBarRightView(boolean hide) {
        rightView.setVisibility(hide ? INVISIBLE : VISIBLE);
    }

    public void setTopBarRightbackground(int resId) {
        // Only the text button gets the background; the cart is left as it is.
        rightView.getTextView().setBackgroundResource(resId);
    }

    /**
     * The wrapper calls the listener without a check, so a null listener throws on the first tap.
     * This replaces any listener set before on the left view.
     */
    public void setLeftOnClickListener(final LeftOnClickListener listener) {
        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }

    public void setRightOnClickListener(final RightOnClickListener listener) {
        // Only the right text button gets this listener. Cart taps need
        // getRightView().setOnShopCartViewClickListener.
        rightView.setOnRightTextViewClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }
}
