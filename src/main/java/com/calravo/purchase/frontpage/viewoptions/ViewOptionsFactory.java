/*
 * Picks the ViewOptions for a front page: the template string is only logged, and each call
 * returns a new CategoryViewOptions instance.
 */
package com.calravo.purchase.frontpage.viewoptions;

import com.calravo.core.utils.debug.DebugLog;
import com.calravo.purchase.categorynew.CategoryViewOptions;

public class ViewOptionsFactory {
    
    private static final String TAG = "Front[ViewOptionsFactory]";
    
    public ViewOptionsFactory() {
    }
    
    /**
     * 创建页面使用的ViewOptions，目前所有页面都使用分类的ViewOptions
     * @param templateStr 前端页面的标示
     * @return ViewOptions对象
     */
    public ViewOptions createViewOptions(String templateStr){
        DebugLog.d(TAG, "Current template-->" + templateStr);
        return createCategoryViewOptions();    
    }
    
    private ViewOptions createCategoryViewOptions() {
        return new CategoryViewOptions();
    }
}
