/*
 * Immutable product record of id, code and amount strings, set only by the constructor and exposed
 * through getters.
 */
package com.quanolio.quanolio;

public class TwoHundredObj {
    private String prodId;
    private String prodCode;
    private String prodAmt;

    public TwoHundredObj(String prodId, String prodCode, String prodAmt) {
        this.prodId = prodId;
        this.prodCode = prodCode;
        this.prodAmt = prodAmt;
    }

    public String getProdId() {
        return prodId;
    }

    public String getProdCode() {
        return prodCode;
    }

    public String getProdAmt() {
        return prodAmt;
    }
}
