package com.calravo.purchase.app.template;

import com.calravo.purchase.account.CalravoAuthActivity;
import com.calravo.purchase.buy.detail.SpecialDetailActivity;
import com.calravo.purchase.categorynew.CategoryActivity;
import com.calravo.purchase.favorite.FavoriteActivity;
import com.calravo.purchase.main.MainActivity;
import com.calravo.purchase.microshop.productdetail.ProductDetailActivity;
import com.calravo.purchase.personal.downloadapp.DownLoadActivity;
import com.calravo.purchase.webview.MyWebViewActivity;

/**
 * The templates the shop opens, each field named after its template and marked with its screen.
 */
public class Templates {
    /** The home: the main screen on its 99 tab. */
    @TemplateClass(template = MainActivity.class)
    public static String JKJ;
    /** Sign-in (the claw SDK's login, AuthHelper). */
    @TemplateClass(template = CalravoAuthActivity.class)
    public static String SHOPLOGIN;
    /** The app wall. */
    @TemplateClass(template = DownLoadActivity.class)
    public static String APPLIST;
    /** The favourites. */
    @TemplateClass(template = FavoriteActivity.class)
    public static String MYFAVORITE;
    /** A category's or a keyword's new products. */
    @TemplateClass(template = CategoryActivity.class)
    public static String CATEGORY1;
    /** A special (a brand's products under its picture). */
    @TemplateClass(template = SpecialDetailActivity.class)
    public static String ZDMSPECIAL;
    /** A product of the shop's own store: its detail (the query names its id). */
    @TemplateClass(template = ProductDetailActivity.class)
    public static String PRODUCT;
    /** A page outside the shop: the query is its address. */
    @TemplateClass(template = MyWebViewActivity.class)
    public static String WEB;
}
