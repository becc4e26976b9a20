package com.calravo.purchase.home;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;

import com.calravo.core.pulltorefresh.library.PullToRefreshBase;
import com.calravo.core.ui.BaseUI;

/**
 * 首页View
 *
 */
public interface IHomeView extends BaseUI {

    /**
     * 设置列表的下拉刷新mode
     *
     * @param refreshMode
     */
    void setRefreshMode(PullToRefreshBase.Mode refreshMode);

    /**
     * 下拉刷新结束
     */
    void onRefreshComplete();

    /**
     * 设置vp的adapter
     *
     * @param adapter
     */
    void setViewPagerAdapter(PagerAdapter adapter);

    /**
     * 设置vp默认定位
     *
     * @param position
     */
    void setCurrentItem(int position);

    /**
     * 判断fragment是否被detach
     *
     * @return
     */
    boolean isFragmentDetached();

    /**
     * 显示mask
     */
    void showMask();

    /**
     * 显示今天又更新了一些上架宝贝
     *
     * @param tipText
     */
    void showTodayUpateTips(String tipText);

    /**
     * 获取当前Fragment的子FragmentManager
     *
     * @return
     */
    FragmentManager getChildFragmentManager();
}
