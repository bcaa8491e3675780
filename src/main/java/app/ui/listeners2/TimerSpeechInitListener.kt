/*
 * Handles TextToSpeech initialization for the timer fragment's engine. On success it sets
 * language, pitch and rate, sets the music stream volume from preferences, and speaks the message,
 * flushing anything queued. On failure it shuts the engine down and clears the fragment's
 * reference.
 */
package app.ui.listeners2

import android.content.Context
import android.media.AudioManager
import android.speech.tts.TextToSpeech
import androidx.fragment.app.FragmentActivity
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.TimerAnnouncerFragment
import java.util.Locale
import kotlin.jvm.internal.Ref

class TimerSpeechInitListener(
    private val fragment: TimerAnnouncerFragment,
    private val pitch: Ref.FloatRef,
    private val speed: Ref.FloatRef,
    private val context: FragmentActivity,
    private val message: String
) : TextToSpeech.OnInitListener {
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            val language = fragment.preferences.language
            // A null, empty or "en" language all map to US English; any other code becomes a bare
            // Locale, for example "fr".
            if (language.isNullOrEmpty()) {
                fragment.tts?.setLanguage(Locale.US)
            } else when (language) {
                "en" -> {
                    fragment.tts?.setLanguage(Locale.US)
                }

                else -> {
                    fragment.tts?.setLanguage(Locale(language))
                }
            }

            // pitch and speed arrive already clamped to at least 0.1 by the caller.
            fragment.tts?.setPitch(pitch.element)
            fragment.tts?.setSpeechRate(speed.element)
            val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val maxAudioVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            try {
                // The volume percent scales the stream maximum with integer division: 70% of 15
                // gives 10. Any exception is swallowed, so speech still starts.
                audio.setStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    fragment.preferences.volumePercent * maxAudioVolume / 100,
                    0
                )
            } catch (e: Exception) {
            }
            // Speaks through fragment.tts, so the fragment must already hold this engine when init
            // reports success.
            fragment.tts?.speak(message, TextToSpeech.QUEUE_FLUSH, null, "")

        } else {
            // Clearing the reference lets the timer action see no engine and skip speaking until a
            // new one is built.
            fragment.tts?.shutdown()
            fragment.tts = null
        }
    }
}
