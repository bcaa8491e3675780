/*
 * Attaches the event listener to the cached Yandex ad, waits 600 ms, and shows the ad only if
 * MainActivity is not in the background.
 */
package ads

import android.app.Activity
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import kotlinx.coroutines.delay

suspend fun InterstitialShowCoroutine(activity: Activity, listener: AdEventCallback) {
    InterstitialAdHolder.interstitialAd?.setAdEventListener(AdEventListenerAdapter(listener, activity))
    delay(600)
    if (!MainActivity.isInBackground) {
        InterstitialAdHolder.interstitialAd?.show(activity)
    }
}
