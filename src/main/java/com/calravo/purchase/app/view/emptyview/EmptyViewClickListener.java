package com.calravo.purchase.app.view.emptyview;

import android.view.View;

/**
 * Receives clicks from the buttons wired up by EmptyViewUtlis. Each callback gets the view that
 * was clicked.
 */
public interface EmptyViewClickListener {

    /**
     * 点击"刷新重试"按钮
     * @param view
     */
    public void onRefreshButtonClick(View view);
    
    /**
     * 点击"去主页采购"按钮
     * @param view
     */
    public void onGoMainButtonClick(View view);
    
    /**
     * 点击"立即反馈"按钮
     * @param view
     */
    public void onFeedbackButtonClick(View view);
}
