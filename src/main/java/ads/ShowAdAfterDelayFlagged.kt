/*
 * After 600 ms, attaches FullScreenAdCallback with 1 as its last argument. Then, unless
 * MainActivity is in the background, it marks the ad as showing, clears isFirstLaunch and shows
 * the ad.
 */
package ads

import android.app.Activity
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import kotlinx.coroutines.delay

suspend fun ShowAdAfterDelayFlagged(activity: Activity, placement: String, callback: (String) -> Unit) {
    delay(600)
    InterstitialAdManager.interstitialAd?.setFullScreenContentCallback(FullScreenAdCallback(callback, activity, placement, 1))
    if (!MainActivity.isInBackground) {
        InterstitialAdManager.isShowingAd = true
        MainActivity.isFirstLaunch = false
        InterstitialAdManager.interstitialAd?.show(activity)
    }
}
