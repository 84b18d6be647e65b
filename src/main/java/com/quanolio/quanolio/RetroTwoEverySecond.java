/*
 * Read-only holder for a status, an error message and two parallel groups of play fields, one
 * plain and one prefixed tw. Nothing in this class assigns any field, so each getter returns null
 * until the object is filled by other means. Besides the top-level status there are two more
 * status strings, fiStatus and twPlayStatus, each with its own getter.
 */
package com.quanolio.quanolio;

public class RetroTwoEverySecond {
    private String status;
    private String errorMsg;
    private String playDate;
    private String playPeriod;
    private String playDay;
    private String playLucky;
    private String playSet;
    private String playValue;
    private String playSetDtm;
    /**
     * playDtm stands beside playSetDtm, but the tw group has only twPlayDtm. Code that maps one
     * group onto the other therefore has no tw counterpart for playSetDtm.
     */
    private String playDtm;
    private String fiStatus;
    private String twPlayDate;
    private String twPlayPeriod;
    private String twPlayDay;
    private String twPlayLucky;
    private String twPlaySet;
    private String twPlayValue;
    private String twPlayDtm;
    private String twPlayStatus;

    public String getStatus() {
        return status;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getPlayDate() {
        return playDate;
    }

    public String getPlayPeriod() {
        return playPeriod;
    }

    public String getPlayDay() {
        return playDay;
    }

    public String getPlayLucky() {
        return playLucky;
    }

    public String getPlaySet() {
        return playSet;
    }

    public String getPlayValue() {
        return playValue;
    }

    public String getPlaySetDtm() {
        return playSetDtm;
    }

    public String getPlayDtm() {
        return playDtm;
    }

    public String getFiStatus() {
        return fiStatus;
    }

    public String getTwPlayDate() {
        return twPlayDate;
    }

    public String getTwPlayPeriod() {
        return twPlayPeriod;
    }

    public String getTwPlayDay() {
        return twPlayDay;
    }

    public String getTwPlayLucky() {
        return twPlayLucky;
    }

    public String getTwPlaySet() {
        return twPlaySet;
    }

    public String getTwPlayValue() {
        return twPlayValue;
    }

    public String getTwPlayDtm() {
        return twPlayDtm;
    }

    public String getTwPlayStatus() {
        return twPlayStatus;
    }
}
