package com.calravo.purchase.app.model;

import java.util.ArrayList;

/**
 * Answer to the brand list queries: the brand categories, or a page of brands with banners.
 */
public class BrandResponse extends TemplateResponse<BrandResponse.Data> {

    public static class Data extends TemplateData {
        private ArrayList<Banner> categoryList;

        public ArrayList<Banner> getCategoryList() { return categoryList; }
        public void setCategoryList(ArrayList<Banner> categoryList) { this.categoryList = categoryList; }
    }
}
