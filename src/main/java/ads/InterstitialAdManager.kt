/*
 * Keeps one cached AdMob interstitial for the main placement, loading it and showing it only after
 * several checks. The three public show methods follow one pattern. Each returns early when ads
 * are disabled, then requires a non-premium user, a network, a time cap, no ad already showing,
 * and more than 10 seconds since the last app open ad. With a cached ad each launches a delayed
 * show coroutine; otherwise it starts a load and reports a reason string to the callback.
 * showAndLoadInterstitial measures its cap from lastShownTime, while the other two measure it from
 * lastLoadTime and also require a live activity.
 */
package ads

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.announcer.support.BillingState
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.ads.AppOpenManagerNew
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.internal.play_billing.h0_2
import com.google.android.play.core.appupdate.c_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import loadcallbacks.InterstitialLoadCallbacks
import logging.LogUtils
import java.util.Calendar
import java.util.concurrent.TimeUnit

object InterstitialAdManager {
    /**
     * The single cached ad that the ShowAdAfterDelay coroutines read; loadInterstitialAd loads a
     * new one only while this is null.
     */
    @JvmField var interstitialAd: InterstitialAd? = null
    @JvmField var isLoading: Boolean = false
    @JvmField var lastShownTime: Long = 0
    @JvmField var lastLoadTime: Long = 0
    /**
     * Read from h0_2.p once, when the object is initialized, so later changes to that value are
     * not seen here.
     */
    val capSeconds: Int = h0_2.p
    /**
     * The show coroutines set this to true right before showing; the no-ad path also resets it to
     * false.
     */
    @JvmField var isShowingAd: Boolean = false

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or no capabilities for it, both count as offline.
        val caps = cm.getNetworkCapabilities(cm.activeNetwork ?: return false) ?: return false
        // Only Wi-Fi, cellular and Ethernet transports count; a network reporting none of these
        // returns false.
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    }

    @JvmStatic
    fun showAndLoadInterstitial(activity: FragmentActivity, callback: (String) -> Unit) {
        val adUnitID = activity.resources.getString(R.string.low_main_inter_id)

        Log.i("CAPPING_TAG", "showAndLoadInterstitial: ${h0_2.o}")

        // With ads turned off, the callback gets an empty reason and nothing is loaded.
        if (!MainActivity.adsEnabled) {
            callback("")
            return
        }

        // The app open check stops an interstitial from following an app open ad within 10
        // seconds.
        val shouldShow = !BillingState.isPremium && isNetworkAvailable(activity) &&
                (secondsSince(lastShownTime) > h0_2.o) &&
                !isShowingAd &&
                (secondsSince(AppOpenManagerNew.lastShownTime) > 10)

        if (shouldShow) {
            if (interstitialAd != null) {
                c_2.show(activity)
                CoroutineScope(Dispatchers.Main).launch {
                    ShowAdAfterDelayWithTag(activity, adUnitID, callback)
                }
            } else {
                // Only one load runs at a time; the callback reports whether a load is now in
                // flight, for example ad_is_null_loading_true.
                if (!isLoading) {
                    loadInterstitialAd(activity, adUnitID, InterstitialLoadCallbacks.showAndLoad)
                }
                callback("ad_is_null_loading_${isLoading}")
                hideLoadingDialog()
                isShowingAd = false
            }
        } else {
            // Reasons are tested in a fixed order, so only the first failing check is reported: if
            // both the network and the cap fail, network_error wins.
            val reason = when {
                !isNetworkAvailable(activity) -> "network_error"
                BillingState.isPremium -> "is_premium"
                secondsSince(lastShownTime) <= h0_2.o -> "inter_capping"
                isShowingAd -> "already_showing_ad"
                secondsSince(AppOpenManagerNew.lastShownTime) <= 10 -> "app_open_capping"
                else -> ""
            }
            callback(reason)
        }
    }

    @JvmStatic
    fun showOrLoadInterstitial(activity: FragmentActivity, callback: (String) -> Unit) {
        val adUnitID = activity.resources.getString(R.string.low_main_inter_id)
        if (!MainActivity.adsEnabled) {
            callback("")
            return
        }

        // Unlike showAndLoadInterstitial, the cap here runs from lastLoadTime against capSeconds,
        // and a finishing or destroyed activity is also rejected.
        if (!BillingState.isPremium && isNetworkAvailable(activity) && (secondsSince(lastLoadTime) > capSeconds)
            && !isShowingAd && (secondsSince(AppOpenManagerNew.lastShownTime) > 10)
            && !activity.isFinishing && !activity.isDestroyed) {
            if (interstitialAd != null) {
                c_2.show(activity)
                CoroutineScope(Dispatchers.Main).launch {
                    ShowAdAfterDelayFlagged(activity, adUnitID, callback)
                }
            } else {
                if (!isLoading) loadInterstitialAd(activity, adUnitID, InterstitialLoadCallbacks.showOrLoad)
                callback("ad_is_null_loading_$isLoading")
                hideLoadingDialog()
                isShowingAd = false
            }
        } else {
            // A finishing or destroyed activity has no entry here, so it yields an empty reason
            // when every other check passes.
            val reason = when {
                !isNetworkAvailable(activity) -> "network_error"
                BillingState.isPremium -> "is_premium"
                secondsSince(lastLoadTime) <= capSeconds -> "inter_capping"
                isShowingAd -> "already_showing_ad"
                secondsSince(AppOpenManagerNew.lastShownTime) <= 10 -> "app_open_capping"
                else -> ""
            }
            callback(reason)
        }
    }

    @JvmStatic
    fun showOrLoadInterstitialWithHandler(activity: FragmentActivity, handler: (String) -> Unit) {
        val adUnitID = activity.resources.getString(R.string.low_main_inter_id)
        if (!MainActivity.adsEnabled) {
            handler("")
            return
        }

        if (!BillingState.isPremium && isNetworkAvailable(activity) && (secondsSince(lastLoadTime) > capSeconds)
            && !isShowingAd && (secondsSince(AppOpenManagerNew.lastShownTime) > 10)
            && !activity.isFinishing && !activity.isDestroyed) {
            if (interstitialAd != null) {
                c_2.show(activity)
                CoroutineScope(Dispatchers.Main).launch {
                    ShowAdAfterDelayPlain(activity, adUnitID, handler)
                }
            } else {
                if (!isLoading) loadInterstitialAd(activity, adUnitID, InterstitialLoadCallbacks.showOrLoadWithHandler)
                handler("ad_is_null_loading_$isLoading")
                hideLoadingDialog()
                isShowingAd = false
            }
        } else {
            val reason = when {
                !isNetworkAvailable(activity) -> "network_error"
                BillingState.isPremium -> "is_premium"
                secondsSince(lastLoadTime) <= capSeconds -> "inter_capping"
                isShowingAd -> "already_showing_ad"
                secondsSince(AppOpenManagerNew.lastShownTime) <= 10 -> "app_open_capping"
                else -> ""
            }
            handler(reason)
        }
    }

    /**
     * Dismisses and clears c_2.m only when it is non-null and showing; any exception is logged and
     * swallowed so callers carry on.
     */
    fun hideLoadingDialog() {
        try {
            val dialog = c_2.m
            if (dialog != null && dialog.isShowing) {
                c_2.m?.dismiss()
                c_2.m = null
            }
        } catch (e: Exception) {
            Log.i("AmbLogs", "hideLoadingDialog: Exception")
        }
    }

    /**
     * Truncates toward zero, so a difference of 10,999 ms gives 10; a time of 0 yields the full
     * epoch seconds, so an unset timestamp counts as long ago.
     */
    @JvmStatic
    fun secondsSince(time: Long): Int =
        TimeUnit.MILLISECONDS.toSeconds(
            Calendar.getInstance().timeInMillis - time
        ).toInt()

    @JvmStatic
    fun loadInterstitialAd(activity: Activity, admobId: String, callback: (String) -> Unit) {
        // Loads only when the user is not premium, the device is online, consent allows requests,
        // nothing is cached and no load is running; otherwise nothing happens and the callback is
        // never invoked.
        val shouldLoad = !BillingState.isPremium && isNetworkAvailable(activity) &&
                ConsentHelper.getInstance(activity).consentInformation.canRequestAds() &&
                interstitialAd == null && !isLoading
        if (shouldLoad) {
            LogUtils.log(this, "Load interstitial called with: $admobId")
            // Marked before the asynchronous load, so a second call made in between is rejected.
            isLoading = true
            InterstitialAd.load(activity, admobId, AdRequest.Builder().build(), AdRequestCallbackAdapter(callback))
        }
    }
}
