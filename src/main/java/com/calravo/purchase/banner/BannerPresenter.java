/*
 * Builds an auto-scrolling, looping banner carousel from the list supplied by an IBannerView. Call
 * init first, then requestBannerList. requestBannerList calls onBannerListRequestCompleted at
 * once, and that method wraps the list with copies of its last and first items. It then creates
 * one clickable ImageView per banner and one indicator dot per real banner. It sizes the pager
 * from the tallest image and then installs the adapter and page listener. Lifecycle and visibility
 * callbacks start or stop auto-scroll only when there is more than one banner view.
 */
package com.calravo.purchase.banner;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calravo.core.utils.debug.DebugLog;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.presenter.BasicPresenter;
import com.calravo.purchase.app.utils.CalravoImageLoader;
import com.calravo.purchase.app.utils.CalravoUtils;
import com.calravo.purchase.app.utils.PixelUtil;

import java.util.ArrayList;

/**
 * <p>
 * Description: banner轮播图的presenter
 * </p>
 * 
 */
public class BannerPresenter extends BasicPresenter<IBannerView> {

    /**
     * Auto-scroll interval in milliseconds: 5 seconds.
     */
    private static final int AUTO_SCROLL_INTERVAL = 5 * 1000;

    private BannerViewPager viewPager;

    private LinearLayout indicatorContainer;

    private BannerPagerAdapter mAdapter;

    private ArrayList<Banner> bannerList;

    private ArrayList<ImageView> bannerViewList = new ArrayList<ImageView>();

    // 模板相关banner时传递此对象
    private Banner mCategory = null;

    // banner view
    private IBannerView bannerView;

    /**
     * The flag passed to the superclass is not used in this class.
     */
    public BannerPresenter() {
        super(true);
    }

    public void init(IBannerView bannerView) {
        this.bannerView = bannerView;
    }

    /**
     * bannerView must have been set by init, since it is dereferenced right away. A non-null
     * category switches getScale to its template width formula.
     */
    public void requestBannerList(Banner category) {
        mCategory = category;
        onBannerListRequestCompleted(bannerView.getBannerList());
    }

    /**
     * banner请求回调
     * 
     * @param list
     */
    public void onBannerListRequestCompleted(ArrayList<Banner> list) {
        // The list is kept by reference, and addFirstAndLast later grows this same list object in
        // place.
        this.bannerList = list;
        if (bannerList == null) {
            bannerView.onRequestBannerListError();
        } else if (bannerList.size() == 0) {
            bannerView.onRequestBannerListError();
        } else {
            viewPager = bannerView.getViewPager();
            viewPager.setVisibility(View.VISIBLE);
            indicatorContainer = bannerView.getIndicatorContainer();
            int maxHeight = 0;
            float scale = 1.0f;
            // 添加尾图与首图,为实现头尾无缝对接
            addFirstAndLast();
            int len = bannerList.size();
            LinearLayout.LayoutParams indicatorParams = getIndicatorViewLayoutParams();
            for (int i = 0; i < len; i++) {
                final Banner banner = bannerList.get(i);
                if (banner != null) {
                    maxHeight = getMaxHeight(maxHeight, banner);
                    // The scale is recomputed for each non-null banner, so the last one's image
                    // width decides it. maxHeight is the largest image height across all banners.
                    scale = getScale(banner.getImgWidth());
                    addBannerView(banner);
                    if (len > 1 && i != 0 && i != len - 1) {
                        addIndicatorView(indicatorParams);
                    }
                }
            }
            // Example: with a 720-pixel screen, the last banner 640 wide and a tallest image of
            // 300, the scale is 1.125 and the height is 337.
            resetViewPagerLayoutParams(maxHeight, scale);
            setViewPagerAttributes();
        }
    }

    private void setViewPagerAttributes() {
        // The page-change listener receives the padded banner list and the view list, together
        // with the indicator container.
        viewPager.setOnPageChangeListener(new OnBannerPageChangeListener(viewPager, indicatorContainer, bannerViewList,
                bannerList));
        try {
            // Catches any Throwable here, including errors, and only logs it, so a failing
            // background does not stop the pager setup.
            viewPager.setBackgroundResource(R.drawable.loading_banner);
        } catch (Throwable e) {
            DebugLog.e(getClass().getName() + ":::throws throwable:::" + e.getMessage());
        }
        mAdapter = new BannerPagerAdapter(bannerViewList, bannerList);
        viewPager.setAdapter(mAdapter);
        // With padding, bannerViewList.size() / 2 is 2 for [C, A, B, C, A]. Item 1 is the first
        // real banner, so the carousel opens on A rather than on the copied tail.
        if (bannerList.size() > 1) {
            viewPager.setOffscreenPageLimit(bannerViewList.size() / 2);
            viewPager.setCurrentItem(1, false);
            viewPager.setAutoScrollInterval(AUTO_SCROLL_INTERVAL);
            viewPager.startAutoScroll();
        } else if (bannerList.size() == 1) {
            viewPager.setCurrentItem(0);
            if (bannerList.get(0) != null) {
                CalravoImageLoader.getInstance().display(bannerViewList.get(0), bannerList.get(0).getImgUrl(), true);
            }
        }
    }

    /**
     * 重置viewPager的高度
     * 
     * @param maxHeight
     * @param scale
     */
    private void resetViewPagerLayoutParams(int maxHeight, float scale) {
        if (viewPager.getLayoutParams() != null) {
            try {
                // Assumes the pager sits in a FrameLayout; any other layout params type throws,
                // which is logged, and the height stays unchanged.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
                // A zero image width leaves the scale at 1.0, so the height equals maxHeight.
                params.height = (int) (maxHeight * scale);
                viewPager.setLayoutParams(params);
            } catch (Exception e) {
                DebugLog.i(e.getMessage());
            }
        }
    }

    /**
     * 取最大高度
     * 
     * @param maxHeight
     * @param banner
     * @return
     */
    private int getMaxHeight(int maxHeight, final Banner banner) {
        if (banner.getImgHeight() > maxHeight) {
            maxHeight = banner.getImgHeight();
        }
        return maxHeight;
    }

    /**
     * 按比例缩放
     * 
     * @param width
     * @return
     */
    private float getScale(int width) {
        float scale = 1.0f;
        if (width != 0) {
            // 此处判断是否为模板调用banner
            if (mCategory == null) {
                // Template case: the banner spans three quarters of the screen width minus 12dp on
                // each side.
                scale = CalravoUtils.getScreenWidth() / (float) width;
            } else {
                // 模板接口调用banner的情况
                scale = ((CalravoUtils.getScreenWidth() * 3.0f / 4) - PixelUtil.dip2px(12) * 2) / width;
            }
        }
        return scale;
    }

    private void addFirstAndLast() {
        // Needs at least two banners; the tail copy goes in first so that the original first item
        // is read before the list shifts.
        if (bannerList != null && bannerList.size() > 1) {
            Banner first = bannerList.get(0);
            Banner last = bannerList.get(bannerList.size() - 1);
            bannerList.add(0, last);
            bannerList.add(first);
        }
    }

    /**
     * 添加banner img view
     * 
     * @param banner
     */
    private void addBannerView(final Banner banner) {
        final ImageView view = new ImageView(getActivity());
        ViewGroup.LayoutParams bannerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(bannerParams);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        // Each banner view gets its own listener holding that banner, including the padded copies,
        // so tapping a copy opens the same template.
        view.setOnClickListener(new BannerOnClickListener(getActivity(), banner, bannerView));

        bannerViewList.add(view);
    }

    /**
     * 获取indicatorView的布局参数
     * 
     * @return
     */
    private LinearLayout.LayoutParams getIndicatorViewLayoutParams() {
        LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // One shared params object is reused for every dot: centered, with a 5dp left margin.
        indicatorParams.gravity = Gravity.CENTER;
        indicatorParams.leftMargin = PixelUtil.dip2px(5);
        return indicatorParams;
    }

    /**
     * 添加indicatorView
     * 
     * @param indicatorParams
     */
    private void addIndicatorView(LinearLayout.LayoutParams indicatorParams) {
        final ImageView indicatorView = new ImageView(getActivity());
        indicatorView.setLayoutParams(indicatorParams);
        indicatorView.setBackgroundResource(R.drawable.icon_indicator_normal);
        indicatorView.setScaleType(ImageView.ScaleType.FIT_XY);
        indicatorView.setImageResource(R.drawable.icon_indicator_normal);
        indicatorContainer.addView(indicatorView);
    }

    @Override
    public void onPause() {
        // size() > 1 only holds after padding, meaning two or more banners, so a single banner
        // never touches auto-scroll.
        if (viewPager != null && bannerViewList != null && bannerViewList.size() > 1) {
            viewPager.stopAutoScroll();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (viewPager != null && bannerViewList != null && bannerViewList.size() > 1) {
            viewPager.startAutoScroll();
        }
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (viewPager != null && bannerViewList != null && bannerViewList.size() > 1) {
            if (!hidden) {
                viewPager.startAutoScroll();
            } else {
                viewPager.stopAutoScroll();
            }
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Not an override; the owner must call this when its visibility hint changes.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (viewPager != null && bannerViewList != null && bannerViewList.size() > 1) {
            if (isVisibleToUser) {
                viewPager.startAutoScroll();
            } else {
                viewPager.stopAutoScroll();
            }
        }
    }
}
