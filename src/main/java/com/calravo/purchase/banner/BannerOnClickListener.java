/*
 * Handles a tap on one banner image by opening that banner's template screen and then sending an
 * analytics event. The event id depends on the type of presenter attached to the banner view.
 * BannerPresenter creates one instance per banner image, holding the banner, the activity and the
 * hosting view.
 */
package com.calravo.purchase.banner;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.presenter.BasicTemplatePresenter;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.brand.BrandListPresenter;
import com.calravo.purchase.category.CategoryPresenter;
import com.calravo.purchase.frontpage.FrontListPresenter;
import com.calravo.purchase.home.HomePresenter;
import com.calravo.purchase.statistic.umengstat.UmengStat;

/**
 * <p>
 * Description:banner单击监听器
 * </p>
 * 
 */
class BannerOnClickListener implements OnClickListener {

    private Banner banner;

    private Activity mActivity;

    private IBannerView bannerView = null;

    public BannerOnClickListener(Activity activity, Banner banner, IBannerView bannerView) {
        this.mActivity = activity;
        this.banner = banner;
        this.bannerView = bannerView;
    }

    @Override
    public void onClick(View v) {
        // The tap is ignored unless a banner exists and the view has an attached presenter. The
        // same presenter later picks the event id, so a missing presenter means neither navigation
        // nor statistics.
        if (banner != null && bannerView != null && bannerView.getAttachedPresenter() != null) {
            // The template name, query and stat URL are carried as string extras under the keys
            // "template", "query" and "statUrl".
            Bundle b = new Bundle();
            b.putString("template", banner.getTemplate());
            b.putString("query", banner.getQuery());
            b.putString("statUrl", banner.getStatUrl());
            TemplateUtils.startTemplate(mActivity, -1, b);
            // Runs only after startTemplate returns, so the event is not sent if launching throws.
            umengStatBanner();
        }
    }

    /**
     * 友盟统计
     */
    private void umengStatBanner() {
        if (bannerView != null) {
            BasicTemplatePresenter<?, ?> p = bannerView.getAttachedPresenter();
            if (p != null) {
                // Checked in this order; a presenter of any other type sends no event.
                // CategoryPresenter and FrontListPresenter both report "category_banner".
                if (p instanceof HomePresenter) {
                    UmengStat.onEvent(CalravoApplication.getContext(), "banner_shouye");
                } else if (p instanceof BrandListPresenter) {
                    UmengStat.onEvent(CalravoApplication.getContext(), "brand_banner");
                } else if (p instanceof CategoryPresenter) {
                    UmengStat.onEvent(CalravoApplication.getContext(), "category_banner");
                } else if (p instanceof FrontListPresenter) {
                    UmengStat.onEvent(CalravoApplication.getContext(), "category_banner");
                }
            }
        }
    }
}
