/*
 * Immutable pair of a description key and its amount, both kept as strings exactly as passed to
 * the constructor.
 */
package com.quanolio.quanolio;

public class SuccessItemObj {
    private String descKey;
    private String descAmt;

    public SuccessItemObj(String descKey, String descAmt) {
        this.descKey = descKey;
        this.descAmt = descAmt;
    }

    public String getDescKey() {
        return descKey;
    }

    public String getDescAmt() {
        return descAmt;
    }
}
