/*
 * Shows the app-open ad cached in an AppOpenAdManager when one is ready, or otherwise starts
 * loading one, and runs as a no-argument callback. Nothing happens without a live activity or when
 * BillingState.isPremium is set.
 */
package ads

import android.util.Log
import app.announcer.support.BillingState
import sytanex.callernameannouncer.announcer.speaker.MainActivity

class AppOpenAdShower(private val receiver: AppOpenAdManager) : Function0<Unit> {
    override fun invoke() {
        val activity = receiver.activityRef?.get()

        if (activity == null || BillingState.isPremium) {

            return
        }

        val ad = receiver.loadedAd
        if (ad != null) {
            if (!MainActivity.isSettingsReturn && !InterstitialAdHolder.isLoadRequested && !MainActivity.isActivityCreated && !MainActivity.isUpdateDialogShown && !AppOpenAdManager.shownOnce) {
                ad.setAdEventListener(receiver.stateCallback)
                Log.i("app_open_ad_log", "showAdIfAvailable: Showing yandex app open ad")
                ad.show(activity)
            }
        } else {
            // compareAndSet lets only one caller flip isLoading from false to true, so overlapping
            // calls start at most one load.
            if (receiver.isLoading.compareAndSet(false, true)) {
                Log.i("app_open_ad_log", "loadAppOpenAd: Loading Yandex app open ad")
                receiver.loader.loadAd(receiver.adRequestConfig)
            }
        }
    }
}
