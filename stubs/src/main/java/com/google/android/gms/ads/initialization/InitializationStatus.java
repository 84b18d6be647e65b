/*
 * Stand-in for the Google Mobile Ads SDK (not rebuilt here): there is no ad network, so every load
 * reports "no ad" to its listener or callback and the app takes its no-ad paths.
 */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
