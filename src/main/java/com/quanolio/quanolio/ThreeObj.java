/*
 * Immutable record of a play date, a day name and a lucky number. In FrontTest the 3D list's items
 * are of this type, with the date already turned into day, short month name and year.
 */
package com.quanolio.quanolio;

public class ThreeObj {
    private String playDate;
    private String playDay;
    private String playLucky;

    public ThreeObj(String playDate, String playDay, String playLucky) {
        this.playDate = playDate;
        this.playDay = playDay;
        this.playLucky = playLucky;
    }

    public String getPlayDate() {
        return playDate;
    }

    public String getPlayDay() {
        return playDay;
    }

    public String getPlayLucky() {
        return playLucky;
    }
}
