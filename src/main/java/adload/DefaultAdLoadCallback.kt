package adload

import ads.AdLoadCallback
import android.util.Log

/** Load callback for Yandex interstitials preloaded with no screen waiting: it only logs. */
class DefaultAdLoadCallback(private val kind: Int) : AdLoadCallback {
    override fun onAdLoaded() {
        Log.i("interstitial_ad_log", "preload $kind: loaded")
    }

    override fun onAdDismissed() {
        Log.i("interstitial_ad_log", "preload $kind: no ad")
    }
}
