/*
 * Switches MainActivity.isSettingsReturn to true when the app open ad is shown or records an
 * impression, and back to false when it is dismissed. On dismissal it also detaches itself from
 * the spent ad and clears the manager's cached ad. It then starts loading the next ad with the
 * manager's stored request configuration, unless the manager's atomic isLoading flag is already
 * set.
 */
package ads;

import android.util.Log;

import sytanex.callernameannouncer.announcer.speaker.MainActivity;

import com.yandex.mobile.ads.appopenad.AppOpenAd;
import com.yandex.mobile.ads.appopenad.AppOpenAdEventListener;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;

public final class AppOpenAdListener implements AppOpenAdEventListener {
    /**
     * Manager whose cached ad, loading flag, loader and request configuration are read and reset
     * on dismissal.
     */
    public final AppOpenAdManager manager;

    public AppOpenAdListener(AppOpenAdManager appOpenAdManager) {
        this.manager = appOpenAdManager;
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdDismissed() {
        MainActivity.isSettingsReturn = false;
        AppOpenAdManager appOpenAdManager = this.manager;
        AppOpenAd appOpenAd = appOpenAdManager.loadedAd;
        if (appOpenAd != null) {
            // Detaching the listener keeps the finished ad from calling back into this manager.
            appOpenAd.setAdEventListener(null);
        }
        appOpenAdManager.loadedAd = null;
        // Preload the next app open ad unless a load is already running.
        if (appOpenAdManager.isLoading.compareAndSet(false, true)) {
            Log.i("app_open_ad_log", "loadAppOpenAd: Loading Yandex app open ad");
            appOpenAdManager.loader.loadAd(appOpenAdManager.adRequestConfig);
        }
    }

    @Override
    public final void onAdFailedToShow(AdError adError) {
    }

    @Override
    public final void onAdImpression(ImpressionData impressionData) {
        MainActivity.isSettingsReturn = true;
    }

    @Override
    public final void onAdShown() {
        MainActivity.isSettingsReturn = true;
    }
}
