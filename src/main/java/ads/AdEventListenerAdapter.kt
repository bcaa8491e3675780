package ads

import android.app.Activity
import android.util.Log
import com.google.android.play.core.appupdate.c_2
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import adload.DefaultAdLoadCallback
import java.util.Calendar

/**
 * Follows a Yandex interstitial shown by InterstitialAdHolder. While it is on screen
 * isLoadRequested holds back the app-open ad. Once it is closed or cannot show, the spent ad is
 * dropped, the loading dialog hidden, the next ad loaded, and listener told.
 */
class AdEventListenerAdapter(
    private val listener: AdEventCallback,
    private val activity: Activity
) : InterstitialAdEventListener {
    override fun onAdShown() {
        InterstitialAdHolder.isLoadRequested = true
        hideLoadingDialog()
        listener.onAdShown()
    }

    override fun onAdFailedToShow(adError: AdError) {
        Log.i("interstitial_ad_log", "onAdFailedToShow: ${adError.description}")
        finish()
        listener.onComplete()
    }

    override fun onAdDismissed() {
        InterstitialAdHolder.lastShownMillis = Calendar.getInstance().timeInMillis
        finish()
        listener.onAdDismissed()
    }

    override fun onAdClicked() {
    }

    override fun onAdImpression(impressionData: ImpressionData?) {
    }

    private fun finish() {
        InterstitialAdHolder.isLoadRequested = false
        InterstitialAdHolder.interstitialAd?.setAdEventListener(null)
        InterstitialAdHolder.interstitialAd = null
        hideLoadingDialog()
        InterstitialAdHolder.loadAd(activity, DefaultAdLoadCallback(0))
    }

    private fun hideLoadingDialog() {
        try {
            c_2.m?.takeIf { it.isShowing }?.dismiss()
            c_2.m = null
        } catch (e: Exception) {
            Log.i("AmbLogs", "hideLoadingDialog: Exception")
        }
    }
}
