/*
 * Carries a profile id, a full name and AM/PM commission and prize values, all set by the
 * constructor. It also reads back status and error text, which this class never assigns.
 */
package com.quanolio.quanolio;

public class RetroUpdateprofile {
    private String profileId;
    private String fullname;
    private String amCommi;
    private String pmCommi;
    private String amPrize;
    private String pmPrize;
    private String status;
    private String errorMsg;

    public RetroUpdateprofile(String profileId, String fullname, String amCommi, String pmCommi, String amPrize, String pmPrize) {
        this.profileId = profileId;
        this.fullname = fullname;
        this.amCommi = amCommi;
        this.pmCommi = pmCommi;
        this.amPrize = amPrize;
        this.pmPrize = pmPrize;
    }

    public String getStatus() {
        return status;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * The Res getters read the same fields the constructor filled, so they return the values sent
     * unless those fields are overwritten by other means. profileId has no getter.
     */
    public String getResfullname() {
        return fullname;
    }

    public String getResamcommi() {
        return amCommi;
    }

    public String getRespmcommi() {
        return pmCommi;
    }

    public String getResamprize() {
        return amPrize;
    }

    public String getRespmprize() {
        return pmPrize;
    }
}
