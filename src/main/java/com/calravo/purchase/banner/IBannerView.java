package com.calravo.purchase.banner;

import android.support.v4.view.PagerAdapter;
import android.widget.LinearLayout;

import com.calravo.core.ui.BaseUI;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.presenter.BasicTemplatePresenter;

import java.util.ArrayList;

/**
 * <p>
 * Description:banner所在的页面必须实现此接口
 * </p>
 * 
 */
public interface IBannerView extends BaseUI {

    /**
     * 获取banner数据集合
     * 
     * @return
     */
    public ArrayList<Banner> getBannerList();

    /**
     * 请求banner数据异常操作
     */
    public void onRequestBannerListError();

    /**
     * viewpager
     * 
     * @return
     */
    public BannerViewPager getViewPager();

    /**
     * indicator容器
     * 
     * @return
     */
    public LinearLayout getIndicatorContainer();

    /**
     * 获取attachedPresenter
     * 
     * @return
     */
    public BasicTemplatePresenter<?, ?> getAttachedPresenter();

    /**
     * fragment是否隐藏或暂停
     * 
     * @return
     */
    public boolean isHiddenOrPause();

    /**
     * 设置Adapter
     * 
     * @param adapter
     */
    void setPagerAdapter(PagerAdapter adapter);

}
