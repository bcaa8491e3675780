package placements

import android.util.Log
import callbacks.Callback

/**
 * Named result callbacks for ad requests made without a screen waiting on them (reloads after a
 * dismissal, the rewarded-ad timeout). Each one only logs the result under its name.
 */
class AdPlacementId private constructor(private val placement: String) : Callback {
    override fun invoke(result: String) {
        Log.i("AD_PLACEMENT", "$placement: $result")
    }

    companion object {
        @JvmField val afterInterstitial = AdPlacementId("after_interstitial")
        @JvmField val afterTimedInterstitial = AdPlacementId("after_timed_interstitial")
        @JvmField val afterCallbackInterstitial = AdPlacementId("after_callback_interstitial")
        @JvmField val EMPTY_CALLBACK = AdPlacementId("splash")
        @JvmField val THEME_APPLY = AdPlacementId("theme_apply")
        @JvmField val THEME_VIEW = AdPlacementId("theme_view")
    }
}
