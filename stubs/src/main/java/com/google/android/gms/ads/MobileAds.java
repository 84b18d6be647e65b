/*
 * Stand-in for the Google Mobile Ads SDK (not rebuilt here): there is no ad network, so every load
 * reports "no ad" to its listener or callback and the app takes its no-ad paths.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus());
    }
}
