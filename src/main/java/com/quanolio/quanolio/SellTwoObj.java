/*
 * Immutable triple of key, number list and amount strings fixed by the constructor. Nothing here
 * checks that the amount is numeric or that the list is well formed.
 */
package com.quanolio.quanolio;

public class SellTwoObj {
    private String numbKey;
    private String numbList;
    private String numbAmt;

    public SellTwoObj(String numbKey, String numbList, String numbAmt) {
        this.numbKey = numbKey;
        this.numbList = numbList;
        this.numbAmt = numbAmt;
    }

    public String getNumbKey() {
        return numbKey;
    }

    public String getNumbList() {
        return numbList;
    }

    public String getNumbAmt() {
        return numbAmt;
    }
}
