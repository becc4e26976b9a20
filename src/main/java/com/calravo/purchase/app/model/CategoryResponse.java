package com.calravo.purchase.app.model;

import java.util.ArrayList;

/**
 * Answer to the old category queries: the parent categories, or a parent's children and banners.
 */
public class CategoryResponse extends TemplateResponse<CategoryResponse.Data> {

    public static class Data extends TemplateData {
        private ArrayList<Banner> categoryList;
        private ArrayList<Banner> keywordList;

        public ArrayList<Banner> getCategoryList() { return categoryList; }
        public void setCategoryList(ArrayList<Banner> categoryList) { this.categoryList = categoryList; }
        public ArrayList<Banner> getKeywordList() { return keywordList; }
        public void setKeywordList(ArrayList<Banner> keywordList) { this.keywordList = keywordList; }
    }
}
