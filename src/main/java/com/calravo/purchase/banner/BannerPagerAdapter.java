/*
 * Supplies the banner ImageViews to a ViewPager. Each page is the ImageView at its position, and
 * the image URL comes from the banner at the same index. Images are loaded when a page is
 * instantiated, with a loading drawable shown until then. Both lists are given by the caller and
 * are not copied.
 */
package com.calravo.purchase.banner;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calravo.core.utils.debug.DebugLog;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.utils.CalravoImageLoader;

import java.util.ArrayList;

/**
 * <p>
 * Description:banner适配器
 * </p>
 * 
 */
public class BannerPagerAdapter extends PagerAdapter {
    private ArrayList<ImageView> viewList = null;
    private ArrayList<Banner> mBannerList = null;

    public BannerPagerAdapter(ArrayList<ImageView> list, ArrayList<Banner> bannerList) {
        viewList = list;
        mBannerList = bannerList;
    }

    @Override
    public int getCount() {
        // The page count follows the view list only, not the banner list.
        return viewList != null ? viewList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page key is the ImageView itself, because instantiateItem returns the view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Returns no page when there are no views.
        if (viewList == null || viewList.size() == 0) {
            return null;
        }
        try {
            // The same position indexes both the view list and the banner list, so the two must
            // stay aligned index for index.
            final ImageView view = viewList.get(position);
            ((ViewPager) container).addView(view, 0);
            // 加载图片
            CalravoImageLoader.getInstance().display(view, mBannerList.get(position).getImgUrl(),
                    R.drawable.loading_banner);
            return view;
        } catch (Exception e) {
            // Any failure, such as an index past the end of the banner list, is only logged, and
            // null is returned as the page.
            DebugLog.i(e.getMessage());
        }
        return null;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // The bounds check skips removal for a position outside the view list.
        if (viewList != null && viewList.size() > position) {
            final ImageView view = viewList.get(position);
            ((ViewPager) container).removeView(view);
        }
    }
}
