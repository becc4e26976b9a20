package com.calravo.purchase.microshop.bean.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A group of a shop's categories under a title, and its place on the category page.
 */
public class ShopCategoryGroup implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private ArrayList<ShopCategory> category_list;
    private int groupPosition;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public ArrayList<ShopCategory> getCategoryList() { return category_list; }
    public void setCategory_list(ArrayList<ShopCategory> list) { this.category_list = list; }
    public void setGroupPosition(int groupPosition) { this.groupPosition = groupPosition; }
}
