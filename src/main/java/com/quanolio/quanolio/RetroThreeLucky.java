package com.quanolio.quanolio;

import java.util.ArrayList;

public class RetroThreeLucky {
    private ArrayList<three_list> three_list;
    private String status;
    private String errorMsg;

    public String getStatus() {
        return status;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public ArrayList<three_list> getThree_list() {
        return three_list;
    }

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
}
