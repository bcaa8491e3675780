/*
 * Attaches FullScreenAdCallback with 0 as its last argument before the 600 ms wait. It then sets
 * the showing flags and shows the ad unless MainActivity is in the background.
 */
package ads

import android.app.Activity
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import kotlinx.coroutines.delay

suspend fun ShowAdAfterDelayWithTag(activity: Activity, placement: String, callback: (String) -> Unit) {
    InterstitialAdManager.interstitialAd?.setFullScreenContentCallback(FullScreenAdCallback(callback, activity, placement, 0))
    delay(600)
    if (!MainActivity.isInBackground) {
        InterstitialAdManager.isShowingAd = true
        MainActivity.isFirstLaunch = false
        InterstitialAdManager.interstitialAd?.show(activity)
    }
}
