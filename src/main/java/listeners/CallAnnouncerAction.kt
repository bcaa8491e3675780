/*
 * Implements Function0 so one instance can be passed where a () -> Unit callback is expected, with
 * mode choosing its job.
 */
package listeners

import android.speech.tts.TextToSpeech
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.CallAnnouncerFragment
import java.util.Locale

/**
 * Mode 0 runs the back handling; mode 1 speaks a sample announcement built from the before and
 * after texts on screen, at the saved speed and pitch (percent / 50, at least 0.1).
 */
class CallAnnouncerAction(val fragment: CallAnnouncerFragment, val mode: Int) : Function0<Unit> {
    override fun invoke() {
        when (mode) {
            0 -> CallAnnouncerFragment.handleBackPress(fragment)
            else -> {
                val context = fragment.context ?: return
                val speech = fragment.binding.etTextBefore.text.toString() + "John" +
                    fragment.binding.etTextAfter.text.toString()
                // For example, a speed of 75 percent gives a rate of 1.5, and 0 gives 0.1 after
                // the floor.
                val rate = (fragment.preferences.getSpeedPercent() / 50f).coerceAtLeast(0.1f)
                val pitch = (fragment.preferences.getPitchPercent() / 50f).coerceAtLeast(0.1f)
                // The previous engine is shut down first, so a repeated tap does not leave two
                // engines speaking.
                fragment.textToSpeech?.shutdown()
                var engine: TextToSpeech? = null
                // engine is declared before construction so the init callback, which runs later,
                // can reach the instance it belongs to.
                engine = TextToSpeech(context) { status ->
                    if (status == TextToSpeech.SUCCESS) {
                        val language = fragment.preferences.getLanguage()
                        // A null or empty code and "en" both select US English.
                        engine?.language = if (language.isNullOrEmpty() || language == "en") Locale.US else Locale(language)
                        engine?.setSpeechRate(rate)
                        engine?.setPitch(pitch)
                        engine?.speak(speech, TextToSpeech.QUEUE_FLUSH, null, "call_test_speech")
                    }
                }
                fragment.textToSpeech = engine
            }
        }
    }
}
