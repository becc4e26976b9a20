package com.calravo.purchase.app.model;

/**
 * A brand of the brand lists: opens its template.
 */
public class Brand extends BaseParams {
}
