package com.calravo.purchase.app.template;

import com.calravo.purchase.buy.detail.SpecialDetailActivity;
import com.calravo.purchase.categorynew.CategoryActivity;
import com.calravo.purchase.main.MainActivity;

/**
 * The templates the shop opens, each field named after its template and marked with its screen.
 */
public class Templates {
    /** The home: the main screen on its 99 tab. */
    @TemplateClass(template = MainActivity.class)
    public static String JKJ;
    /** A category's or a keyword's new products. */
    @TemplateClass(template = CategoryActivity.class)
    public static String CATEGORY1;
    /** A special (a brand's products under its picture). */
    @TemplateClass(template = SpecialDetailActivity.class)
    public static String ZDMSPECIAL;
}
