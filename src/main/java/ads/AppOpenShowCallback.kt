package ads

import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.ads.AppOpenManagerNew
import java.util.Calendar

/**
 * Follows an AdMob app-open ad shown by manager: stamps lastShownTime (which holds back the
 * interstitials for 10 s), drops the spent ad and loads the next. kind 0 is the foreground show.
 */
class AppOpenShowCallback(private val kind: Int, private val manager: AppOpenManagerNew) : FullScreenContentCallback() {
    override fun onAdShowedFullScreenContent() {
        Log.i("app_open_ad_log", "onAdShowedFullScreenContent: $kind")
        MainActivity.isSettingsReturn = true
        AppOpenManagerNew.lastShownTime = Calendar.getInstance().timeInMillis
    }

    override fun onAdDismissedFullScreenContent() {
        MainActivity.isSettingsReturn = false
        AppOpenManagerNew.lastShownTime = Calendar.getInstance().timeInMillis
        manager.appOpenAd = null
        manager.loadAd()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        Log.i("app_open_ad_log", "onAdFailedToShowFullScreenContent: ${adError.message}")
        manager.appOpenAd = null
        manager.loadAd()
    }
}
