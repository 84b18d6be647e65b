/*
 * Immutable record of an order id, order number, description and item amount, all fixed by the
 * constructor in that argument order. Every parameter is a String, so swapped arguments still
 * compile.
 */
package com.quanolio.quanolio;

public class TwoHundredEachNumberObj {
    private String orderId;
    private String orderNumb;
    private String orderDesc;
    private String itemAmt;

    public TwoHundredEachNumberObj(String orderId, String orderNumb, String orderDesc, String itemAmt) {
        this.orderId = orderId;
        this.orderNumb = orderNumb;
        this.orderDesc = orderDesc;
        this.itemAmt = itemAmt;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNumb() {
        return orderNumb;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public String getItemAmt() {
        return itemAmt;
    }
}
