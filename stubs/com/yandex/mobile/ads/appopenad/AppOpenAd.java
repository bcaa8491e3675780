// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads), which no registry here serves.
package com.yandex.mobile.ads.appopenad;

import android.app.Activity;

import com.yandex.mobile.ads.common.TestAdScreen;

public class AppOpenAd {
    private final String adUnitId;
    private AppOpenAdEventListener listener;

    AppOpenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() { return adUnitId; }

    public void setAdEventListener(AppOpenAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        TestAdScreen.show(activity, "Test app open ad", () -> {
            AppOpenAdEventListener l = listener;
            if (l != null) {
                l.onAdShown();
                l.onAdImpression(TestAdScreen.IMPRESSION);
            }
        }, () -> {
            AppOpenAdEventListener l = listener;
            if (l != null) l.onAdDismissed();
        });
    }
}
