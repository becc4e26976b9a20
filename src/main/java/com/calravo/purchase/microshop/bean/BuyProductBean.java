package com.calravo.purchase.microshop.bean;

import java.io.Serializable;

/**
 * A product line of a buy request.
 */
public class BuyProductBean implements Serializable {
}
