package app.ui.listeners2

import android.speech.tts.TextToSpeech
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.BatteryAnnouncerFragment
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Speaks the battery screen's test phrase once fragment.textToSpeech is ready, with the pitch and
 * speed worked out by BatteryTestSpeechAction. kind 0 is the test speech.
 */
class SpeechInitListener(
    private val fragment: BatteryAnnouncerFragment,
    private val pitch: Ref.FloatRef,
    private val speed: Ref.FloatRef,
    private val message: String,
    private val kind: Int
) : TextToSpeech.OnInitListener {
    override fun onInit(status: Int) {
        if (status != TextToSpeech.SUCCESS) {
            fragment.textToSpeech?.shutdown()
            fragment.textToSpeech = null
            return
        }
        val language = fragment.preferences.language
        fragment.textToSpeech?.setLanguage(if (language.isNullOrEmpty() || language == "en") Locale.US else Locale(language))
        fragment.textToSpeech?.setPitch(pitch.element)
        fragment.textToSpeech?.setSpeechRate(speed.element)
        fragment.textToSpeech?.speak(message, TextToSpeech.QUEUE_FLUSH, null, "battery_test_$kind")
    }
}
