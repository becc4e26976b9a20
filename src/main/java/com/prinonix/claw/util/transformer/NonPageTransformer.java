/*
 * Default inner transformer that BasePageTransformer wraps; its single shared instance only sets
 * each page's horizontal scale to 0.999.
 */
package com.prinonix.claw.util.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class NonPageTransformer implements ViewPager.PageTransformer{

    public static final ViewPager.PageTransformer INSTANCE = new NonPageTransformer();

    @Override
    public void transformPage(View page, float position) {
        //Near-identity scale, visually a no-op
        page.setScaleX(0.999f);//required API 11
    }
}
