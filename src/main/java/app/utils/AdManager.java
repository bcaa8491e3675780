package app.utils;

import ads.InterstitialAdHolder;

/** The interstitial's on-screen flag, set by the ad callbacks the way DialogConfirmAction sets it. */
public final class AdManager {
    public static void markAdShowing() {
        InterstitialAdHolder.isLoadRequested = true;
    }

    public static void markAdClosed() {
        InterstitialAdHolder.isLoadRequested = false;
    }
}
