package app.ui.listeners2

import android.speech.tts.TextToSpeech
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.SmsAnnouncerFragment
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Speaks the SMS screen's test phrase once fragment.tts is ready, at the rate and pitch worked out by
 * SmsAnnouncerSpeechLambda (the SMS branch, mode 2, of the shared test-speech init listener).
 */
class SmsSpeechInitListener(
    private val fragment: SmsAnnouncerFragment,
    private val rate: Ref.FloatRef,
    private val pitch: Ref.FloatRef,
    private val message: String,
    private val kind: Int
) : TextToSpeech.OnInitListener {
    override fun onInit(status: Int) {
        val tts = fragment.tts ?: return
        if (status != TextToSpeech.SUCCESS) {
            fragment.tts = null
            return
        }
        val language = fragment.preferences.language
        tts.setLanguage(if (language.isNullOrEmpty() || language == "en") Locale.US else Locale(language))
        tts.setSpeechRate(rate.element)
        tts.setPitch(pitch.element)
        tts.speak(message, TextToSpeech.QUEUE_FLUSH, null, "test_speech_$kind")
    }
}
