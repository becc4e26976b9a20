package com.calravo.purchase.app.model;

/**
 * Answer to the picks (zdm) queries: the module tabs or a page of picked products.
 */
public class BuyResponse extends TemplateResponse<BuyResponse.Data> {

    public static class Data extends TemplateData {}
}
