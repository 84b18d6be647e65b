/*
 * Wraps a token given at construction, which has no getter; status and errorMsg are set nowhere in
 * this class.
 */
package com.quanolio.quanolio;

public class RetroToken {
    private String token;
    private String status;
    private String errorMsg;

    public RetroToken(String token) {
        this.token = token;
    }

    public String getStatus() {
        return status;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
