/*
 * Declares the same seven order operation codes as OrderOperation, numbered 0 through 6.
 */
package com.calravo.purchase.microshop.orderlist;

public interface OrderOperationType {
    int ORDER_DELETE = 0;
    int ORDER_CANCEL = 1;
    int ORDER_GOODS_CONFIRM = 2;
    int ORDER_PAY = 3;
    int ORDER_CHECK_WULIU = 4;
    int ORDER_REMIND_DELIVER = 5;
    int ORDER_COMMENT = 6;

}
