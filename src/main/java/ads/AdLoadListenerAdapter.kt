/*
 * Both outcomes clear InterstitialAdHolder.isLoading before the callback runs, so the holder's
 * state is settled when the caller hears of it. Success stores the new ad in
 * InterstitialAdHolder.interstitialAd, and failure empties that slot.
 */
package ads

import android.util.Log
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener

/** Ends a Yandex interstitial load started by InterstitialAdHolder.loadAd and tells callback. */
class AdLoadListenerAdapter(private val callback: AdLoadCallback) : InterstitialAdLoadListener {
    override fun onAdLoaded(ad: InterstitialAd) {
        Log.i("interstitial_ad_log", "onAdLoaded: Yandex interstitial loaded")
        InterstitialAdHolder.interstitialAd = ad
        InterstitialAdHolder.isLoading = false
        callback.onAdLoaded()
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
        Log.i("interstitial_ad_log", "onAdFailedToLoad: ${error.description}")
        // A failed load also drops any earlier ad, so after a failure interstitialAd is null and
        // onAdDismissed means that no ad is available.
        InterstitialAdHolder.interstitialAd = null
        InterstitialAdHolder.isLoading = false
        callback.onAdDismissed()
    }
}
