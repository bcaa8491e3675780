package ads

import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import sytanex.callernameannouncer.announcer.speaker.ads.AppOpenManagerNew
import java.util.Date

/** Keeps a loaded AdMob app-open ad in manager and stamps loadTime, from which it expires. */
class AppOpenLoadCallback(private val manager: AppOpenManagerNew) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdLoaded(ad: AppOpenAd) {
        manager.appOpenAd = ad
        manager.loadTime = Date().time
        Log.i("app_open_ad_log", "onAdLoaded: AppOpen Ad loaded")
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        Log.i("app_open_ad_log", "onAdFailedToLoad: ${loadAdError.message}")
    }
}
