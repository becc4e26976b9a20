package com.calravo.purchase.microshop.bean.response;

/**
 * A product list's entry (a list's info block).
 */
public class ProductListInfo {
}
