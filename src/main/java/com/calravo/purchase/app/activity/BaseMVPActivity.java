package com.calravo.purchase.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calravo.core.activity.BaseCoreMVPActivity;
import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.ui.BaseUI;
import com.calravo.core.utils.view.ViewFinder;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.purchase.app.view.TopBarVeiw;

/**
 * The micro-shop screens' base: the top bar (its back arrow goes back) over the screen's layout (and
 * an optional bottom bar), then initViews, setViewListener and process in that order.
 */
public abstract class BaseMVPActivity<P extends BasePresenter<U>, U extends BaseUI> extends BaseCoreMVPActivity<P, U> {

    protected ViewFinder mViewFinder;
    protected TopBarVeiw topBarView;
    protected View bottomBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        topBarView = new TopBarVeiw(this);
        // The back arrow leaves the screen, unless the screen sets its own.
        topBarView.setLeftOnClickListener(new TopBarVeiw.LeftOnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        root.addView(topBarView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        FrameLayout content = new FrameLayout(this);
        getLayoutInflater().inflate(setContentView(), content, true);
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        if (setBottomView() != 0) {
            bottomBarView = getLayoutInflater().inflate(setBottomView(), root, false);
            root.addView(bottomBarView);
        }
        setContentView(root);
        mViewFinder = new ViewFinder(root);
        initViews();
        setViewListener();
        process();
    }

    /** The screen's layout. */
    protected abstract int setContentView();

    /** The bottom bar's layout, or 0 for none. */
    protected int setBottomView() {
        return 0;
    }

    protected void initViews() {
    }

    protected void setViewListener() {
    }

    protected void process() {
    }

    protected void hide(View view) {
        ViewUtils.setGone(view, true);
    }
}
