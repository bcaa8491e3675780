/*
 * Waits 200 ms, then shows the app open ad on the current activity when both exist.
 */
package ads

import sytanex.callernameannouncer.announcer.speaker.ads.AppOpenManagerNew
import kotlinx.coroutines.delay

suspend fun DelayedNativeAdShow(appOpenManager: AppOpenManagerNew) {
    delay(200)
    val activity = appOpenManager.currentActivity ?: return
    appOpenManager.appOpenAd?.show(activity)
}
