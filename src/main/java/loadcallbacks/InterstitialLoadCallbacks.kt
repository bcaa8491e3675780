package loadcallbacks

import android.util.Log

/** Result callbacks for the interstitial loads that InterstitialAdManager starts itself. */
object InterstitialLoadCallbacks {
    @JvmField val showAndLoad: (String) -> Unit = { Log.i("CAPPING_TAG", "showAndLoad load: $it") }
    @JvmField val showOrLoad: (String) -> Unit = { Log.i("CAPPING_TAG", "showOrLoad load: $it") }
    @JvmField val showOrLoadWithHandler: (String) -> Unit = { Log.i("CAPPING_TAG", "showOrLoadWithHandler load: $it") }
}
