/*
 * Loads and shows an app-open ad each time the app process comes to the foreground. The
 * constructor registers the instance with both the per-activity callbacks and the process
 * lifecycle. The activity callbacks keep currentActivity pointing at the latest activity that is
 * not an AdActivity. The process ON_START runs onStart, which either shows the cached appOpenAd
 * over that activity or, when any gating flag blocks it, falls back to loadAd. AppOpenLoadCallback
 * and AppOpenShowCallback are both handed this instance.
 */
package sytanex.callernameannouncer.announcer.speaker.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import ads.AdShowState
import ads.AppOpenLoadCallback
import ads.AppOpenShowCallback
import ads.InterstitialAdManager

import app.announcer.support.BillingState

import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.dialer.CallTestActivity

import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.Date

class AppOpenManagerNew(myApplication: Application) : LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * A fresh callback is created before every load request. Because it is lateinit, reading it
     * before the first loadAd throws.
     */
    lateinit var loadCallback: AppOpenLoadCallback
    /**
     * Cached ad. isAdAvailable treats any non-null value as loaded, and this class only reads it
     * and sets its full-screen callback.
     */
    var appOpenAd: AppOpenAd? = null
    val application: Application
    var currentActivity: Activity? = null


    /**
     * Epoch milliseconds, compared against Date().time in isAdAvailable.
     */
    var loadTime: Long = 0

    /**
     * Both registrations happen at construction, so every instance receives its own activity
     * callbacks and its own process ON_START.
     */
    init {
        application = myApplication
        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    fun loadAd() {
        // Premium users never request ads. A still-fresh cached ad is kept instead of being
        // reloaded, so the repeated calls from onStart add no request while one is available.
        if (BillingState.isPremium) return else if (isAdAvailable()) return
        Log.i("app_open_ad_log", "fetchAd: Loading AppOpen Ad")
        loadCallback = AppOpenLoadCallback(this)
        // Only synchronous exceptions from building or starting the request are caught here. The
        // outcome of the load arrives through loadCallback.
        try {
            val request: AdRequest = AdRequest.Builder().build()
            AppOpenAd.load(
                application,
                application.getString(R.string.ad_mob_app_open_ad_id), request, loadCallback

            )
        } catch (e: java.lang.Exception) {
            Log.i("exception", "fetchAd: $e")
        }
    }

    fun isAdAvailable(): Boolean {
        // 4 * 3600000 ms is four hours: an ad loaded at 10:00 counts until just before 14:00. If
        // loadTime is still 0, the difference is the whole epoch time and the ad counts as
        // expired.
        return appOpenAd != null && Date().time - loadTime < 4 * 3600000
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The ad's own full-screen AdActivity is skipped, so it never becomes the host for the
        // next show.
        if (activity !is AdActivity)
            currentActivity = activity
    }

    companion object {
        var lastShownTime: Long = 0L
    }

    /**
     * Cleared whichever activity is destroyed, so currentActivity stays null until another non-ad
     * activity reports a lifecycle event.
     */
    override fun onActivityDestroyed(activity: Activity) {
        currentActivity = null
    }

    override fun onActivityPaused(activity: Activity) {
        if (activity !is AdActivity)
            currentActivity = activity

    }

    override fun onActivityResumed(activity: Activity) {
        if (activity !is AdActivity)
            currentActivity = activity

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        if (activity !is AdActivity)
            currentActivity = activity

    }

    override fun onActivityStarted(activity: Activity) {
        if (activity !is AdActivity)
            currentActivity = activity

    }

    override fun onActivityStopped(activity: Activity) {
        if (activity !is AdActivity)
            currentActivity = activity

    }


    /**
     * This is process-wide ON_START: it fires when the app as a whole returns to the foreground,
     * not when each activity starts.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        Log.d("app_open_ad_log", "showAdIfAvailable Called")
        // CallServiceNew sets isFirstLaunch to false while a call is tracked, so no ad is shown or
        // loaded during a call.
        if (MainActivity.isFirstLaunch && !BillingState.isPremium) {
            // Every condition must hold to show the ad. If any one fails, the else branch calls
            // loadAd, which returns at once when an ad is already cached.
            if (!MainActivity.isSettingsReturn && isAdAvailable() && !InterstitialAdManager.isShowingAd && !MainActivity.isActivityCreated && !MainActivity.isUpdateDialogShown && currentActivity?.javaClass != CallTestActivity::class.java && !AdShowState.shownOnce) {
                Log.d("app_open_ad_log", "Will show ad.")

                val fullScreenContentCallback =

                    AppOpenShowCallback(
                        0,
                        this
                    )
                // The callback is attached before show so that the show events reach
                // AppOpenShowCallback along with this manager.
                appOpenAd?.fullScreenContentCallback = fullScreenContentCallback
                if (currentActivity != null) {
                    Log.i("app_open_ad_log", "showAdIfAvailable: Showing AppOpen Ad")
                    // currentActivity is read again inside the coroutine, so if it became null
                    // before the coroutine ran, nothing is shown.
                    CoroutineScope(Dispatchers.Main).launch {
                        currentActivity?.let { activity ->
                            appOpenAd?.show(activity)
                        }
                    }

                }
            } else {
                    /** Call appopen ad from here*/
                loadAd()

            }
        }
        Log.d("app_open_ad_log", "onStart")


    }

}
