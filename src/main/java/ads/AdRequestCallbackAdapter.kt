package ads

import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Ends an AdMob interstitial load started by InterstitialAdManager: keeps the ad, clears the
 * loading flag, and tells callback "ad_loaded" or "ad_failed_to_load".
 */
class AdRequestCallbackAdapter(private val callback: (String) -> Unit) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: InterstitialAd) {
        Log.i("interstitial_ad_log", "onAdLoaded: ${ad.adUnitId}")
        InterstitialAdManager.interstitialAd = ad
        InterstitialAdManager.isLoading = false
        callback("ad_loaded")
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        Log.i("interstitial_ad_log", "onAdFailedToLoad: ${loadAdError.message}")
        InterstitialAdManager.interstitialAd = null
        InterstitialAdManager.isLoading = false
        callback("ad_failed_to_load")
    }
}
