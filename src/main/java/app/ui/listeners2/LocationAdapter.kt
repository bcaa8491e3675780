package app.ui.listeners2

import android.speech.tts.TextToSpeech
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.WAAnnouncerFragment
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Init listener of a screen's test-speech engine (kind 3: the WhatsApp announcer
 * screen; its WAAnnouncerLambda passes the rate and pitch worked out from the stored percentages): once
 * the screen's engine is ready it speaks the test phrase in the chosen language.
 */
class LocationAdapter(
    private val fragment: WAAnnouncerFragment,
    private val rate: Ref.FloatRef,
    private val pitch: Ref.FloatRef,
    private val message: String,
    private val kind: Int
) : TextToSpeech.OnInitListener {
    override fun onInit(status: Int) {
        val tts = fragment.textToSpeech ?: return
        if (status != TextToSpeech.SUCCESS) {
            fragment.textToSpeech = null
            return
        }
        val language = fragment.preferences.language
        tts.setLanguage(if (language.isNullOrEmpty() || language == "en") Locale.US else Locale(language))
        tts.setSpeechRate(rate.element)
        tts.setPitch(pitch.element)
        tts.speak(message, TextToSpeech.QUEUE_FLUSH, null, "test_speech_$kind")
    }
}
