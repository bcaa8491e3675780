/*
 * Follows the same sequence as ShowAdAfterDelayFlagged but builds FullScreenAdCallback with the
 * activity first and no number; the callback is attached after the 600 ms wait.
 */
package ads

import android.app.Activity
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import kotlinx.coroutines.delay

suspend fun ShowAdAfterDelayPlain(activity: Activity, placement: String, callback: (String) -> Unit) {
    delay(600)
    InterstitialAdManager.interstitialAd?.setFullScreenContentCallback(FullScreenAdCallback(activity, placement, callback))
    if (!MainActivity.isInBackground) {
        InterstitialAdManager.isShowingAd = true
        MainActivity.isFirstLaunch = false
        InterstitialAdManager.interstitialAd?.show(activity)
    }
}
