/*
 * Immutable row of a weekly result: play date and period, lucky number, and four amount strings
 * for the grand, prize, commission and final values, all set once by the constructor.
 */
package com.quanolio.quanolio;

public class TwoWeeklyObj {
    private String playDate;
    private String playPeriod;
    private String luckyNumber;
    private String grandAmt;
    private String prizeAmt;
    private String commiAmt;
    private String finalAmt;

    /**
     * The seven parameters are all Strings in field order. A caller that passes the amounts out of
     * order still compiles, but the values land behind the wrong getters.
     */
    public TwoWeeklyObj(String playDate, String playPeriod, String luckyNumber, String grandAmt, String prizeAmt, String commiAmt, String finalAmt) {
        this.playDate = playDate;
        this.playPeriod = playPeriod;
        this.luckyNumber = luckyNumber;
        this.grandAmt = grandAmt;
        this.prizeAmt = prizeAmt;
        this.commiAmt = commiAmt;
        this.finalAmt = finalAmt;
    }

    public String getPlayDate() {
        return playDate;
    }

    public String getPlayPeriod() {
        return playPeriod;
    }

    public String getLuckyNumber() {
        return luckyNumber;
    }

    public String getGrandAmt() {
        return grandAmt;
    }

    public String getPrizeAmt() {
        return prizeAmt;
    }

    public String getCommiAmt() {
        return commiAmt;
    }

    public String getFinalAmt() {
        return finalAmt;
    }
}
