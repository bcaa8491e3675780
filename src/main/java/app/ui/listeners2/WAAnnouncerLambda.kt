/*
 * Handles two WA announcer actions by mode. Mode 0 speaks a test phrase from resources, with rate
 * and pitch derived from preferences, and replaces any running engine. Other modes save pending
 * changes through an ad step or report that nothing changed.
 */
package app.ui.listeners2

import android.speech.tts.TextToSpeech
import androidx.fragment.app.FragmentActivity
import ads.InterstitialAdHolder
import ads.InterstitialAdManager
import ads.ZoneUtils
import app.paywall.PaywallAction
import app.tasks.SnackbarUtils
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.WAAnnouncerFragment
import kotlin.jvm.internal.Ref

class WAAnnouncerLambda(
    val fragment: WAAnnouncerFragment,
    val activity: FragmentActivity,
    val mode: Int
) : Function0<Unit> {
    override fun invoke() {
        when (mode) {
            0 -> {
                val testSpeechText = activity.getString(R.string.test_speech_new)
                // Speech rate and pitch never go below 0.1
                val floatRef = Ref.FloatRef()
                // Same scaling as the SMS preview: a speedPercent of 75 gives 1.5, and anything
                // under 5 is raised to 0.1.
                floatRef.element = fragment.preferences.speedPercent / 50f
                if (floatRef.element < 0.1f) {
                    floatRef.element = 0.1f
                }

                val floatRef1 = Ref.FloatRef()
                floatRef1.element = fragment.preferences.pitchPercent / 50f
                if (floatRef1.element < 0.1f) {
                    floatRef1.element = 0.1f
                }

                // Shutting down the old engine first keeps one engine at a time; LocationAdapter
                // mode 3 is the new engine's init listener and receives the phrase, rate and
                // pitch.
                fragment.textToSpeech?.shutdown()
                fragment.textToSpeech = TextToSpeech(
                    fragment.context,
                    LocationAdapter(
                        fragment,
                        floatRef,
                        floatRef1,
                        testSpeechText,
                        3
                    ),
                    "com.google.android.tts"
                )
            }
            else -> {
                if (fragment.pendingChanges) {
                    // When ZoneUtils.isRussiaZone() is false, InterstitialAdManager runs with
                    // WAAnnouncerResultLambda mode 0, which saves settings when invoked with a
                    // string; otherwise InterstitialAdHolder runs with PaywallAction 6.
                    if (!ZoneUtils.isRussiaZone()) {
                        InterstitialAdManager.showAndLoadInterstitial(
                            activity,
                            WAAnnouncerResultLambda(fragment, 0)
                        )
                    } else {
                        InterstitialAdHolder.showAdIfAllowed(
                            activity,
                            true,
                            PaywallAction(6, fragment)
                        )
                    }
                } else {
                    // With no pending changes nothing is saved.
                    SnackbarUtils.show(activity, R.string.no_changes_made, activity, 0)
                }
            }
        }
    }
}
