/*
 * Immutable receipt summary of order id, order number, grand total and date-time, all kept as
 * strings exactly as passed. The total is not parsed, so any arithmetic or formatting falls to the
 * caller.
 */
package com.quanolio.quanolio;

public class TwoReceiptObj {
    private String orderId;
    private String orderNumb;
    private String orderGrandTotal;
    private String orderDateTime;

    public TwoReceiptObj(String orderId, String orderNumb, String orderGrandTotal, String orderDateTime) {
        this.orderId = orderId;
        this.orderNumb = orderNumb;
        this.orderGrandTotal = orderGrandTotal;
        this.orderDateTime = orderDateTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNumb() {
        return orderNumb;
    }

    public String getOrderGrandTotal() {
        return orderGrandTotal;
    }

    public String getOrderDateTime() {
        return orderDateTime;
    }
}
