package app.ui.listeners2

import android.speech.tts.TextToSpeech
import androidx.fragment.app.Fragment
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.SmsAnnouncerFragment
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.WAAnnouncerFragment
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * The shared init listener of a screen's test-speech engine (kind 2: the SMS announcer screen, from
 * SmsAnnouncerSpeechLambda; kind 3: the WhatsApp announcer screen, from WAAnnouncerLambda; both pass
 * the rate and pitch worked out from the stored percentages): once the screen's engine is ready it
 * speaks the test phrase in the chosen language.
 */
class LocationAdapter(
    private val fragment: Fragment,
    private val rate: Ref.FloatRef,
    private val pitch: Ref.FloatRef,
    private val message: String,
    private val kind: Int
) : TextToSpeech.OnInitListener {
    override fun onInit(status: Int) {
        val sms = fragment as? SmsAnnouncerFragment
        val wa = fragment as? WAAnnouncerFragment
        val tts = sms?.tts ?: wa?.textToSpeech ?: return
        if (status != TextToSpeech.SUCCESS) {
            if (sms != null) sms.tts = null else wa?.textToSpeech = null
            return
        }
        val language = sms?.preferences?.language ?: wa?.preferences?.language
        tts.setLanguage(if (language.isNullOrEmpty() || language == "en") Locale.US else Locale(language))
        tts.setSpeechRate(rate.element)
        tts.setPitch(pitch.element)
        tts.speak(message, TextToSpeech.QUEUE_FLUSH, null, "test_speech_$kind")
    }
}
