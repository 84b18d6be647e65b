/*
 * Holds a status, an error message and a list of three_list entries. The nested three_list
 * subclasses the one in RetroLoadOpen, so the two list types are not interchangeable.
 */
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

    /** The same fields as the load-open three_list. */
    public static class three_list extends RetroLoadOpen.three_list {
    }
}
