/*
 * Holds one cached Yandex interstitial and decides whether to show it. loadAd starts a load only
 * when nothing is cached or in flight and the user is not premium. showAdIfAllowed checks premium,
 * the cache, the network, the time cap and the activity state in that order. Every rejected path
 * calls onComplete at once. An accepted path hands the callback to InterstitialShowCoroutine,
 * which reads the same cached ad.
 */
package ads

import adload.DefaultAdLoadCallback
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.announcer.support.BillingState
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import com.google.android.gms.internal.play_billing.h0_2
import com.google.android.play.core.appupdate.c_2
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.concurrent.TimeUnit

object InterstitialAdHolder {
    @JvmField var adLoader: InterstitialAdLoader? = null
    @JvmField var interstitialAd: InterstitialAd? = null
    /**
     * Set true just before a load request, so loadAd refuses to start another load while it stays
     * true.
     */
    @JvmField var isLoading = false
    @JvmField var lastShownMillis: Long = 0L
    @JvmField var isLoadRequested = false

    @JvmStatic
    fun loadAd(activity: Activity, callback: AdLoadCallback) {
        if (interstitialAd != null || BillingState.isPremium || isLoading) return
        adLoader = InterstitialAdLoader(activity).apply {
            setAdLoadListener(AdLoadListenerAdapter(callback))
        }
        Log.i("interstitial_ad_log", "loadInterstitialAd: Loading Yandex Ad with Id")
        isLoading = true
        adLoader?.loadAd(AdRequestConfiguration.Builder(activity.getString(R.string.yandex_interstitial_ad)).build())
    }

    @JvmStatic
    fun showAdIfAllowed(activity: FragmentActivity, isApiForSLK: Boolean, callback: AdEventCallback) {
        if (BillingState.isPremium) {
            callback.onComplete()
            return
        }

        // With nothing cached, a background load starts and the caller goes on at once without an
        // ad instead of waiting for it.
        if (interstitialAd == null) {
            loadAd(activity, DefaultAdLoadCallback(1))
            callback.onComplete()
            return
        }

        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities = cm.activeNetwork?.let { cm.getNetworkCapabilities(it) }
        val isNetworkAvailable = networkCapabilities != null && (
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))

        if (!isNetworkAvailable) {
            callback.onComplete()
            return
        }

        // Whole seconds since the last show, truncated, so 12,900 ms gives 12. While
        // lastShownMillis is 0 the difference is the whole epoch time, so the cap passes.
        val diffSec = TimeUnit.MILLISECONDS.toSeconds(
            Calendar.getInstance().timeInMillis - lastShownMillis
        ).toInt()

        // When isApiForSLK is false the time cap is skipped; otherwise more than h0_2.o seconds
        // must have passed.
        val shouldShow = (!isApiForSLK || diffSec > h0_2.o) &&
                !BillingState.isPremium &&
                !MainActivity.isSettingsReturn &&
                !activity.isFinishing &&
                !activity.isDestroyed

        if (shouldShow) {
            c_2.show(activity)
            // The callback is not completed here; InterstitialShowCoroutine takes it over through
            // the ad's event listener.
            CoroutineScope(Dispatchers.IO).launch {
                InterstitialShowCoroutine(activity, callback)
            }
        } else {
            callback.onComplete()
        }
    }
}
