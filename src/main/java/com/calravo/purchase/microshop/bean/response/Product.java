package com.calravo.purchase.microshop.bean.response;

/**
 * A product of a shop's product lists (id, version, title, image, prices).
 */
public class Product extends com.calravo.purchase.app.model.Product {
}
