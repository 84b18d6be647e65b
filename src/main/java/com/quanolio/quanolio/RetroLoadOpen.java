/*
 * Read-only holder for one combined result: a status, an error message, seven lists of nested
 * entry types and two scalar groups named twoDeHot and thrDeHot. There is no constructor or
 * setter, so every field stays null until something fills it by other means, and the getters only
 * hand those values out. Each nested type is a static class of private String fields with matching
 * getters. RetroThreeLucky reuses three_list by subclassing it.
 */
package com.quanolio.quanolio;

import java.util.ArrayList;

public class RetroLoadOpen {
    /**
     * Each list field has the same name as its element type, which Java allows because type names
     * and field names are looked up separately. Renaming a nested class means editing its
     * declaration and the generic argument, while the field name can stay.
     */
    private ArrayList<three_list> three_list;
    private ArrayList<weekly_list> weekly_list;
    private ArrayList<twodemultiple_list> twodemultiple_list;
    private ArrayList<twode_mi_list> twode_mi_list;
    private ArrayList<holiday_list> holiday_list;
    private ArrayList<twode_hot_list> twode_hot_list;
    private ArrayList<thrde_hot_list> thrde_hot_list;
    /**
     * Status and error text sit beside the data, so a caller can check them before touching any
     * list, each of which may still be null.
     */
    private String status;
    private String errorMsg;
    /**
     * The twoDeHot and thrDeHot scalars sit apart from the twode_hot_list and thrde_hot_list
     * entries, each of which carries its own id string. Nothing here links a scalar id to a list
     * entry, so any matching is left to whoever reads this object.
     */
    private String twoDeHotId;
    private String twoDeHotDate;
    private String twoDeHotPeriod;
    private String twoDeHotDay;
    private String twoDeHotDtm;
    /**
     * The thrDeHot group has no period field, unlike the twoDeHot group, so four values describe
     * it instead of five.
     */
    private String thrDeHotId;
    private String thrDeHotDate;
    private String thrDeHotDay;
    private String thrDeHotDtm;

    public String getStatus() {
        return status;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getTwoDeHotId() {
        return twoDeHotId;
    }

    public String getTwoDeHotDate() {
        return twoDeHotDate;
    }

    public String getTwoDeHotPeriod() {
        return twoDeHotPeriod;
    }

    public String getTwoDeHotDay() {
        return twoDeHotDay;
    }

    public String getTwoDeHotDtm() {
        return twoDeHotDtm;
    }

    public String getThrDeHotId() {
        return thrDeHotId;
    }

    public String getThrDeHotDate() {
        return thrDeHotDate;
    }

    public String getThrDeHotDay() {
        return thrDeHotDay;
    }

    public String getThrDeHotDtm() {
        return thrDeHotDtm;
    }

    /**
     * The list getters return the held ArrayList itself, not a copy, so adding or removing entries
     * through the result also changes this object's list.
     */
    public ArrayList<three_list> getThree_list() {
        return three_list;
    }

    public ArrayList<weekly_list> getWeekly_list() {
        return weekly_list;
    }

    public ArrayList<twodemultiple_list> getTwodemultiple_list() {
        return twodemultiple_list;
    }

    public ArrayList<twode_mi_list> getTwode_mi_list() {
        return twode_mi_list;
    }

    public ArrayList<holiday_list> getHoliday_list() {
        return holiday_list;
    }

    public ArrayList<twode_hot_list> getTwode_hot_list() {
        return twode_hot_list;
    }

    public ArrayList<thrde_hot_list> getThrde_hot_list() {
        return thrde_hot_list;
    }

    /**
     * The nested types are static, so they can be built and subclassed without an enclosing
     * RetroLoadOpen; RetroThreeLucky.three_list depends on that.
     */
    public static class three_list {
        private String threeNumb;
        private String threeDate;
        private String threeDay;
        private String threeCreDtm;
        private String threeStatus;

        public String getThreeNumb() {
            return threeNumb;
        }

        public String getThreeDate() {
            return threeDate;
        }

        public String getThreeDay() {
            return threeDay;
        }

        public String getThreeCreDtm() {
            return threeCreDtm;
        }

        public String getThreeStatus() {
            return threeStatus;
        }
    }

    /**
     * weekly_list is also the base of twodemultiple_list, so a field added here appears in both
     * entry types.
     */
    public static class weekly_list {
        private String playDate;
        private String playPeriod;
        private String playDay;
        private String playLucky;
        private String playSet;
        private String playValue;
        private String playSetDtm;
        private String playCreDtm;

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

        public String getPlayCreDtm() {
            return playCreDtm;
        }
    }

    /** The same fields as weekly_list. */
    public static class twodemultiple_list extends weekly_list {
    }

    public static class twode_mi_list {
        private String miPlayDate;
        private String miPlayPeriod;
        private String miModern;
        private String miInternet;

        public String getMiPlayDate() {
            return miPlayDate;
        }

        public String getMiPlayPeriod() {
            return miPlayPeriod;
        }

        public String getMiModern() {
            return miModern;
        }

        public String getMiInternet() {
            return miInternet;
        }
    }

    public static class holiday_list {
        private String holidayDate;
        private String holidayDesc;
        private String holidayYear;

        public String getHolidayDate() {
            return holidayDate;
        }

        public String getHolidayDesc() {
            return holidayDesc;
        }

        public String getHolidayYear() {
            return holidayYear;
        }
    }

    public static class twode_hot_list {
        private String hnHotId;
        private String hnNumb;

        public String getHnHotId() {
            return hnHotId;
        }

        public String getHnNumb() {
            return hnNumb;
        }
    }

    public static class thrde_hot_list {
        private String thrHotId;
        private String thrHotNumb;

        public String getThrHotId() {
            return thrHotId;
        }

        public String getThrHotNumb() {
            return thrHotNumb;
        }
    }
}
