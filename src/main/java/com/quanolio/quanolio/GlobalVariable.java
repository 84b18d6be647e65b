package com.quanolio.quanolio;

import android.app.Application;

import java.util.ArrayList;

/**
 * The application object. It holds the API base URL, the process-wide flag of the live-result
 * poller and the 2D entries that are saved but not yet sent.
 */
public class GlobalVariable extends Application {
    private String timerStatus = "";
    private final ArrayList<SellTwoObj> twoSellNumbList = new ArrayList<>();

    /**
     * The base URL of the JSON API, ending in "/", from the api_url setting.
     */
    public String apiUrlData() {
        return getString(R.string.api_url);
    }

    public String getTimerStatus() {
        return timerStatus;
    }

    public void setTimerStatus(String timerStatus) {
        this.timerStatus = timerStatus;
    }

    public ArrayList<SellTwoObj> getTwoSellNumbList() {
        return twoSellNumbList;
    }
}
