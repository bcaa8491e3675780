// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads), which no registry here serves.
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;

import com.yandex.mobile.ads.common.TestAdScreen;

public class InterstitialAd {
    private final String adUnitId;
    private InterstitialAdEventListener listener;

    InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() { return adUnitId; }

    public void setAdEventListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    /**
     * This stub never calls onAdFailedToShow or onAdClicked, unlike the SDK, which reports show
     * failures and clicks.
     */
    public void show(Activity activity) {
        TestAdScreen.show(activity, "Test interstitial ad", () -> {
            InterstitialAdEventListener l = listener;
            if (l != null) {
                l.onAdShown();
                l.onAdImpression(TestAdScreen.IMPRESSION);
            }
        }, () -> {
            InterstitialAdEventListener l = listener;
            if (l != null) l.onAdDismissed();
        });
    }
}
