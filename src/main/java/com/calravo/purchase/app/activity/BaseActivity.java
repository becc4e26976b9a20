package com.calravo.purchase.app.activity;

import com.calravo.core.activity.BaseCoreActivity;
import com.calravo.core.utils.view.ViewFinder;

/**
 * Base of the shop's plain screens: mViewFinder finds views of the content set.
 */
public abstract class BaseActivity extends BaseCoreActivity {

    protected ViewFinder mViewFinder;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mViewFinder = new ViewFinder(getWindow().getDecorView());
    }
}
