package com.calravo.purchase.app.model;

/**
 * The shopper's sex chosen on first run; it also selects the theme.
 */
public enum Sex {
    SEX_BOY,
    SEX_GIRL
}
