package com.calravo.purchase.app.model;

/**
 * Answer to a special's query: its header (image and text) on page 1, then its products.
 */
public class BuyDetailResponse extends TemplateResponse<BuyDetailResponse.Data> {

    public static class Data extends TemplateData {
        private Product header;

        public Product getHeader() { return header; }
        public void setHeader(Product header) { this.header = header; }
    }
}
