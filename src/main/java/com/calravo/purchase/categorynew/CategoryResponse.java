package com.calravo.purchase.categorynew;

import com.calravo.purchase.app.model.TemplateData;
import com.calravo.purchase.app.model.TemplateResponse;

/**
 * Answer to the new category page's queries: its title, banners, categories, keywords and products.
 */
public class CategoryResponse extends TemplateResponse<CategoryResponse.Data> {

    public static class Data extends TemplateData {
        private String title;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
    }
}
