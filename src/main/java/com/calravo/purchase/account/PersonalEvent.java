package com.calravo.purchase.account;

/**
 * Personal-centre events on the event bus.
 */
public enum PersonalEvent {
    UPDATE_USER_INFO
}
