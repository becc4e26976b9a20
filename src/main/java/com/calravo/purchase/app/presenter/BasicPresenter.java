/*
 * Base presenter that hooks lifecycle calls to statistics, owns a single loading dialog, and
 * answers the empty view's buttons. onResume and onPause pair page start and end events, and add
 * activity-level session calls only when the presenter was not created for a fragment. onStop
 * sends one-time first scroll and first buy events, and onDestroy dismisses the dialog before the
 * parent tears down. The empty view click listener is rebound on every resume, provided
 * setEmptyView supplied a view.
 */
package com.calravo.purchase.app.presenter;

import android.os.Bundle;
import android.view.View;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.ui.BaseUI;
import com.calravo.core.utils.debug.DebugLog;
import com.calravo.core.utils.net.NetworkUtils;
import com.calravo.core.utils.notification.ToastUtils;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.APP;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.storage.sp.CalravoConfiguration;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.utils.CalravoUtils;
import com.calravo.purchase.app.view.LoadingProgressDialog;
import com.calravo.purchase.app.view.emptyview.EmptyViewClickListener;
import com.calravo.purchase.app.view.emptyview.EmptyViewUtlis;
import com.calravo.purchase.statistic.Statistic;
import com.calravo.purchase.statistic.culiustat.CalravoStat;
import com.calravo.purchase.statistic.umengstat.UmengStat;
import com.umeng.fb.FeedbackAgent;

public abstract class BasicPresenter<U extends BaseUI> extends BasePresenter<U> implements EmptyViewClickListener {

    private LoadingProgressDialog mProgressDialog;
    protected EmptyView mEmptyView;
    private boolean mIsFragment;

    public BasicPresenter(boolean isFragment) {
        this.mIsFragment = isFragment;
    }

    /**
     * 拦截finish方法，处理activity的finsh动画
     */
    public void finish(boolean isAnim) {
        // getActivity() is used without a null check, so this must only run while an activity is
        // attached. The exit animation is run after finish is requested.
        getActivity().finish();

        //处理finsh动画
        CalravoUtils.runActivityAnim(getActivity(), isAnim);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Statistic.pushEvent(savedInstanceState);
    }

    @Override
    public void onResume() {
        if (mEmptyView != null) {
            // Binding here, before super.onResume, means an empty view set after creation still
            // gets its listener once the page resumes.
            EmptyViewUtlis.setEmptyViewClick(getActivity(), mEmptyView, this);
        }
        super.onResume();
        if (getActivity() != null) {
            //CalravoStat
            CalravoStat.getInstance(getActivity()).onResumeEvent();
            //Umeng的resume事件
            UmengStat.onPagerStart(getClass().getSimpleName());
            // mIsFragment comes from the constructor; a fragment presenter logs only the page
            // events named after its class.
            if (!mIsFragment) {
                UmengStat.onResume(getActivity());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null) {
            //Umeng的pause事件
            UmengStat.onPagerEnd(getClass().getSimpleName());
            if (!mIsFragment) {
                UmengStat.onPause(getActivity());
            }
        }
    }

    @Override
    public void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * 当程序切入到后台时执行
     */
    @Override
    public void onStop() {
        super.onStop();
        // Each event needs both the stored flag and the in-process flag from APP. After sending,
        // the stored flag is updated, so later stops do not send the event again while that stored
        // value lasts.
        if (getActivity() != null) {
            //如果当前第一次滚动，并且程序为第一次滚动则上传数据
            if (CalravoConfiguration.getInstance().isFirstScroll(getActivity())
                    && APP.getInstance().isFirstScroll()) {
                //发送数据，第一次滚到底
                UmengStat.onEvent(getActivity(), "first_scroll");
                //更新之后不再打点
                CalravoConfiguration.getInstance().setFirstScroll(getActivity());
            }

            //如果当前第一次购买，并且程序为第一次购买则上传数据
            if (CalravoConfiguration.getInstance().isFirstBuy(getActivity())
                    && APP.getInstance().isFirstBuy()) {
                //发送数据，第一次购买
                UmengStat.onEvent(getActivity(), "first_buy");
                //更新之后不再打点
                CalravoConfiguration.getInstance().setFirstBuy(getActivity());
            }
        }

    }

    public EmptyView getEmptyView() {
        return mEmptyView;
    }

    public void setEmptyView(EmptyView emptyView) {
        this.mEmptyView = emptyView;
    }

    public LoadingProgressDialog getProgressDialog() {
        return mProgressDialog;
    }

    public void showProgressDialog() {
        // Dismissing first keeps at most one dialog owned here. Since dismiss clears the field, a
        // new dialog is built for the current activity.
        dismissProgressDialog();
        // No dialog is shown for a missing or finishing activity.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new LoadingProgressDialog(getActivity());
        }
        mProgressDialog.show();
    }

    public void dismissProgressDialog() {
        // Without an activity nothing is done and the dialog reference is kept.
        if (getActivity() == null) {
            return;
        }
        if (mProgressDialog != null) {
            // Clearing the reference after dismiss lets showProgressDialog create a new one next
            // time.
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /******** Empty View Click Event *************/
    // 图片点击事件处理
    public void onImageClick(View view) {

    }

    // 文字点击事件处理
    public void onTipTextClick(View view) {

    }

    /**
     * 刷新按钮点击事件处理
     *
     * @param view 当前View
     */
    @Override
    public void onRefreshButtonClick(View view) {
        DebugLog.d("onRefreshButtonClick---");
    }

    /**
     * 返回首页按钮点击事件处理
     *
     * @param view 当前View
     */
    @Override
    public void onGoMainButtonClick(View view) {
        Bundle bundle = new Bundle();
        // Opens the template "JKJ" through TemplateUtils, with -1 as the second argument.
        bundle.putString("template", "JKJ");
        TemplateUtils.startTemplate(getActivity(), -1, bundle);
    }

    /**
     * 有任何问题，请反馈给我们
     *
     * @param view 当前View
     */
    @Override
    public void onFeedbackButtonClick(View view) {
        // When offline with an activity, a no-network toast is shown and feedback is not opened.
        // With no activity, the offline check does not stop the flow.
        if (!NetworkUtils.isConnected(CalravoApplication.getContext()) && getActivity() != null) {
            ToastUtils.showShort(getActivity(), R.string.toast_no_network);
            return;
        }
        //友盟提供的反馈
        FeedbackAgent agent = new FeedbackAgent(this.getActivity());
        agent.startFeedbackActivity();
    }

}
