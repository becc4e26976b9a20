package com.calravo.purchase.thirdparty;

/**
 * Third-party events on the event bus.
 */
public enum ThirdParty {
    LOGIN_BY_WEB
}
