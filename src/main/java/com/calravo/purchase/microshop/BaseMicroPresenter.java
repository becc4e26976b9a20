/*
 * Adds helpers on top of BasicPresenter for its subclasses: a deferred ScrollView scroll, starting
 * activities with optional extras, and a login prompt through AuthHelper. The activity helpers act
 * on getActivity(), so they need the presenter to be attached to an activity.
 */
package com.calravo.purchase.microshop;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ScrollView;

import com.calravo.core.ui.BaseUI;
import com.calravo.purchase.account.AuthHelper;
import com.calravo.purchase.app.presenter.BasicPresenter;

/**
 * BasicPresenter的子类
 */
public class BaseMicroPresenter<U extends BaseUI> extends BasicPresenter<U> {
    public BaseMicroPresenter(boolean isFragment) {
        super(isFragment);
    }

    /**
     * 设置滚动视图滚动
     *
     * @param scollview
     */
    public void setScrollViewLocation(final ScrollView scollview, final int x, final int y) {
        // Posting defers the scroll until the view's queued work, such as layout, has run;
        // scrolling at once could have no effect before the content is measured.
        scollview.post(new Runnable() {
            @Override
            public void run() {
                scollview.scrollTo(x, y);
                // 指定横向和纵向滚动的位置
                scollview.smoothScrollTo(x, y);
                // 第一个参数对应x方向，第二个参数对应y方向。
            }
        });
    }

    /**
     * 页面的跳转
     */
    public void startActivity(Class clazz, boolean isFinish, Bundle bundle) {
        if (clazz != null) {
            Intent intent = new Intent(getActivity(), clazz);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            getActivity().startActivity(intent);
        }
        // Finishing does not depend on clazz, so a null class with isFinish true simply closes the
        // current page.
        if (isFinish) {
            getActivity().finish();
        }
    }

    /**
     * 页面跳转有返回(带数据)
     */
    public void startActivityForResult(Class clazz, Bundle bundle, int requestCode) {
        if (clazz != null) {
            Intent intent = new Intent(getActivity(), clazz);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            getActivity().startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 登录
     */
    public void goLogin(boolean isOnClick, final boolean isFinish) {
        AuthHelper.showLogin(getActivity(), isOnClick, new AuthHelper.OnAuthListener() {
            @Override
            public void onGoToAuth() {
                // Launches login with REQUEST_GO_LOGIN, so the result comes back to the activity
                // under that request code.
                AuthHelper.gotoLogin(getActivity(), Constant.REQUEST_GO_LOGIN);
            }

            @Override
            public void onCancelAuth() {
                // Declining login closes the page only when isFinish was passed as true.
                if (isFinish) {
                    getActivity().finish();
                }
            }
        });
    }

    protected void handCancelLogin(int action) {
    }
}
