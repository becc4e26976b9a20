/*
 * Base for ViewPager page transformers: transformPage first runs the wrapped mPageTransformer,
 * when it is non-null, and then the subclass's pageTransform. A subclass effect is therefore
 * applied on top of whatever the wrapped transformer set on the same page.
 */
package com.prinonix.claw.util.transformer;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class BasePageTransformer implements ViewPager.PageTransformer{

    public static final float DEFAULT_CENTER = 0.5f;

    protected ViewPager.PageTransformer mPageTransformer = NonPageTransformer.INSTANCE;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void transformPage(View page, float position) {
        if(mPageTransformer != null) mPageTransformer.transformPage(page, position);
        pageTransform(page, position);
    }

    protected abstract void pageTransform(View page, float position);

}
