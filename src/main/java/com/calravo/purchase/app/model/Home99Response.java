package com.calravo.purchase.app.model;

/**
 * Answer to {"module":"99"}: banners, events, the price tabs and the first tab's products.
 */
public class Home99Response extends TemplateResponse<Home99Response.Data> {

    public static class Data extends TemplateData {}
}
