package com.calravo.purchase.microshop.bean;

/**
 * A shop's coupon offer, as a shop page would show it.
 */
public class ShopCoupon {
}
