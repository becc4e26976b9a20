/*
 * Holds one template page's data: its page number, the top Info text, and lists of banners, tabs,
 * brands, events and products, where tabs and events reuse Banner. Each has*List check returns
 * true only for a non-null list with at least one entry. A page that draws sections can therefore
 * test first, before touching a list that may be null.
 */
package com.calravo.purchase.app.model;

import java.util.ArrayList;

/**
 * The "data" of a template page of the shop API: its page, whether more follow, and its lists.
 */
public class TemplateData extends BaseData implements IData {

    /**
     * The page number as given by the reply; it is stored as is and not checked here.
     */
    private int page;
    private Info info;
    private ArrayList<Banner> bannerList;
    private ArrayList<Banner> tabList;
    private ArrayList<Brand> brandList;
    private ArrayList<Banner> eventList;
    private ArrayList<Product> productList;

    public int getPage() { return page; }
    public void setPage(int page) { this.page = page; }
    public Info getInfo() { return info; }
    public void setInfo(Info info) { this.info = info; }
    /**
     * For example, a null list and an empty list both give false, and a list of one banner gives
     * true.
     */
    public boolean hasBannerList() { return bannerList != null && !bannerList.isEmpty(); }
    public ArrayList<Banner> getBannerList() { return bannerList; }
    public void setBannerList(ArrayList<Banner> bannerList) { this.bannerList = bannerList; }
    public boolean hasTabList() { return tabList != null && !tabList.isEmpty(); }
    public ArrayList<Banner> getTabList() { return tabList; }
    public void setTabList(ArrayList<Banner> tabList) { this.tabList = tabList; }
    public boolean hasBrandList() { return brandList != null && !brandList.isEmpty(); }
    public ArrayList<Brand> getBrandList() { return brandList; }
    public void setBrandList(ArrayList<Brand> brandList) { this.brandList = brandList; }
    public boolean hasEventList() { return eventList != null && !eventList.isEmpty(); }
    public ArrayList<Banner> getEventList() { return eventList; }
    public void setEventList(ArrayList<Banner> eventList) { this.eventList = eventList; }
    public boolean hasProductList() { return productList != null && !productList.isEmpty(); }
    public ArrayList<Product> getProductList() { return productList; }
    public void setProductList(ArrayList<Product> productList) { this.productList = productList; }
}
