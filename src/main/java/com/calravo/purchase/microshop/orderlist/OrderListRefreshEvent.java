package com.calravo.purchase.microshop.orderlist;

/**
 * Posted on EventBus 2 when the order lists must load again (an order paid, reviewed or changed
 * in its detail).
 */
public enum OrderListRefreshEvent {
    REFRESH_ORDER_LIST
}
