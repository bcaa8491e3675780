// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads), which no registry here serves.
package com.yandex.mobile.ads.appopenad;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.TestAdScreen;

/** Loads a local test ad and reports it to the load listener on the main thread. */
public class AppOpenAdLoader {
    private AppOpenAdLoadListener listener;

    public AppOpenAdLoader(Context context) {
    }

    public void setAdLoadListener(AppOpenAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestConfiguration configuration) {
        TestAdScreen.post(() -> {
            AppOpenAdLoadListener l = listener;
            if (l == null) return;
            AdRequestError error = TestAdScreen.loadError(configuration.getAdUnitId());
            if (error != null) {
                l.onAdFailedToLoad(error);
            } else {
                l.onAdLoaded(new AppOpenAd(configuration.getAdUnitId()));
            }
        });
    }

    public void cancelLoading() {
        listener = null;
    }
}
