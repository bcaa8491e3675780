/*
 * Runs one of two battery screen actions, chosen by kind. Kind 0 plays a test phrase: pitch and
 * speed come from preferences, the fragment's old TextToSpeech engine is shut down, and a new one
 * on the Google engine package is created with a SpeechInitListener that receives the phrase.
 * Other kinds save: with unsaved changes, an interstitial or paywall path runs, chosen by zone;
 * without changes, a snackbar reports that nothing changed.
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
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.BatteryAnnouncerFragment
import kotlin.jvm.internal.Ref

class BatteryTestSpeechAction(
    private val fragment: BatteryAnnouncerFragment,
    private val context: FragmentActivity,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {

                val testSpeech = context.getString(R.string.test_speech_new)
                val pitch = Ref.FloatRef()
                // A percent of 50 maps to the normal rate 1.0, so 25 gives 0.5 and 100 gives 2.0;
                // anything below 5 is raised to the 0.1 floor.
                pitch.element = fragment.preferences.pitchPercent.toFloat() / 50f
                if (pitch.element < 0.1f) {
                    pitch.element = 0.1f
                }
                val speed = Ref.FloatRef()
                speed.element = fragment.preferences.speedPercent.toFloat() / 50f
                if (speed.element < 0.1f) {
                    speed.element = 0.1f
                }
                // The previous engine is released before its reference is overwritten, so it does
                // not stay bound after the fragment drops it.
                fragment.textToSpeech?.shutdown()
                fragment.textToSpeech = TextToSpeech(
                    fragment.requireContext(),
                    SpeechInitListener(fragment, pitch, speed, testSpeech, 0),
                    "com.google.android.tts"
                )
            }

            else -> {
                if (fragment.hasUnsavedChanges) {
                    if (!ZoneUtils.isRussiaZone()) {
                    // The BatteryCardHideAction of kind 0 saves the fragment's settings when it is
                    // invoked with a String value.
                    InterstitialAdManager.showAndLoadInterstitial(context, BatteryCardHideAction(
                        fragment, 0))
                    } else {
                        // In the Russia zone, the holder path runs with PaywallAction kind 1
                        // instead of the interstitial manager.
                        InterstitialAdHolder.showAdIfAllowed(context, true, PaywallAction(1, fragment))
                    }


                } else {
                    SnackbarUtils.showSnackbar(
                        context,
                        R.string.no_changes_made,
                        context,
                        0
                    )
                }
            }
        }
    }
}
