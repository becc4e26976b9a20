package com.calravo.purchase.app.view.topbarview;

/**
 * Looks of the top bar: the default (back, title, right button) or the micro-shop's basic one
 * (back, title, cart).
 */
public enum TopBarStyle {
    DEFAULT_STYLE, WD_BASIC_STYLE
}
