/*
 * Handles the text-to-speech engine's init callback for two kinds of worker, choosing the time
 * branch or the weather branch from announcementType and casting the worker to match. On success,
 * each branch shows a notification and sets the engine's language, pitch and rate. It then sets
 * the music stream to the worker's volume percentage, keeping the earlier volume. If the worker's
 * settings enable that announcement, a runnable is posted to the main looper after a delay from
 * preferences, and an utterance listener gets the counter, tag, audio manager and earlier volume.
 * Otherwise the earlier volume is restored and the worker shut down.
 */
package announcer.tts

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import androidx.work.CoroutineWorker
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.workers.TTSWorker
import sytanex.callernameannouncer.announcer.speaker.workers.WeatherWorker
import notification.NotificationHelper
import app.announcer.support.AnnouncerUtteranceListener
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * onInit casts the worker without checking, so it must be a TTSWorker when announcementType is 0
 * and a WeatherWorker otherwise; a set element in pitchControl or speedControl must be a Number.
 */
class TtsInitListener(
    val worker: CoroutineWorker,
    val pitchControl: Ref.ObjectRef<*>,
    val speedControl: Ref.ObjectRef<*>,
    val context: Context,
    val message: String,
    val announceCounter: Ref.IntRef,
    val utteranceTag: Int?,
    val announcementType: Int
) : TextToSpeech.OnInitListener {

    /**
     * Any status other than TextToSpeech.SUCCESS takes the branch that shuts down the engine and
     * clears it from the worker.
     */
    override fun onInit(status: Int) {
        // 0 announces the time, any other type the weather
        when (announcementType) {
            0 -> {
                val w = worker as TTSWorker
                if (status == TextToSpeech.SUCCESS) {
                    NotificationHelper.prepare(w.applicationContext)
                    NotificationHelper.showNotification(R.drawable.time_announcer_disabled, w.applicationContext, "Time Announcer", "Announcing Time...", "time")

                    // A null or empty language and the code "en" both give Locale.US; any other
                    // code goes to the Locale constructor as a language code.
                    val lang = w.settings?.language
                    if (!lang.isNullOrEmpty()) {
                        if (lang == "en") {
                            w.tts?.setLanguage(Locale.US)
                        } else {
                            w.tts?.setLanguage(Locale(lang))
                        }
                    } else {
                        w.tts?.setLanguage(Locale.US)
                    }

                    // A null element leaves the engine's pitch as it was; speedControl on the next
                    // line works the same way for speech rate.
                    pitchControl.element?.let { w.tts?.setPitch((it as Number).toFloat()) }
                    speedControl.element?.let { w.tts?.setSpeechRate((it as Number).toFloat()) }

                    val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    // The volume is saved before it changes, so it can be restored below when the
                    // announcement is off, or handed to the utterance listener otherwise.
                    val oldVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC)
                    val streamMax = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

                    try {
                        // This is integer math: a volume percent of 50 with a stream maximum of 15
                        // gives 750 / 100 = 7. Exceptions from setStreamVolume are swallowed, so a
                        // refused volume change doesn't stop the rest of onInit.
                        am.setStreamVolume(
                            AudioManager.STREAM_MUSIC,
                            (w.settings?.let { it.getVolumePercent() * streamMax } ?: 1) / 100,
                            0
                        )
                    } catch (e: Exception) {
                    }

                    if (w.settings?.isAnnounceTime == true) {
                        // The stored delay is in seconds and becomes milliseconds: a stored 3
                        // gives 3000 ms, a missing key gives 1000 ms, and null settings give 0.
                        Handler(Looper.getMainLooper()).postDelayed(
                            TimeAnnounceRunnable(w, message, 0),
                            w.settings?.let { (it.prefs.getInt("delayBeforeTimeAnnounce", 1) * 1000).toLong() } ?: 0L
                        )
                    } else {
                        try {
                            // No utterance listener is attached on this path, so the volume is put
                            // back here before the worker shuts down.
                            am.setStreamVolume(AudioManager.STREAM_MUSIC, oldVolume, 0)
                        } catch (e: Exception) {
                        }
                        w.shutdown()
                    }

                    if (w.settings?.isAnnounceTime == true) {
                        // The listener is set under the same condition as the posted runnable. Its
                        // last argument is 1 here, while the weather branch passes 2.
                        w.tts?.setOnUtteranceProgressListener(
                            AnnouncerUtteranceListener(
                                announceCounter, w, utteranceTag, am, oldVolume, message,
                                1
                            )
                        )
                    }
                } else {
                    // Setting the field to null after shutdown turns later safe calls such as
                    // w.tts?.setLanguage into no-ops.
                    w.tts?.shutdown()
                    w.tts = null
                }
            }
            else -> {
                // This follows the time branch step by step, but uses isAnnounceWeather, the
                // delayBeforeAnnounceWeather key and a WeatherAnnounceRunnable.
                val w = worker as WeatherWorker
                if (status == TextToSpeech.SUCCESS) {
                    NotificationHelper.prepare(w.applicationContext)
                    NotificationHelper.showNotification(R.drawable.current_weather, w.applicationContext, "Weather Announcer", "Announcing Weather...", "weather")

                    val lang = w.settings?.language
                    if (!lang.isNullOrEmpty()) {
                        if (lang == "en") {
                            w.tts?.setLanguage(Locale.US)
                        } else {
                            w.tts?.setLanguage(Locale(lang))
                        }
                    } else {
                        w.tts?.setLanguage(Locale.US)
                    }

                    pitchControl.element?.let { w.tts?.setPitch((it as Number).toFloat()) }
                    speedControl.element?.let { w.tts?.setSpeechRate((it as Number).toFloat()) }

                    val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    val oldVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC)
                    val streamMax = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

                    try {
                        am.setStreamVolume(
                            AudioManager.STREAM_MUSIC,
                            (w.settings?.let { it.getVolumePercent() * streamMax } ?: 1) / 100,
                            0
                        )
                    } catch (e: Exception) {
                    }

                    if (w.settings?.isAnnounceWeather == true) {
                        Handler(Looper.getMainLooper()).postDelayed(
                            WeatherAnnounceRunnable(w, message, 0),
                            w.settings?.let { (it.prefs.getInt("delayBeforeAnnounceWeather", 1) * 1000).toLong() } ?: 0L
                        )
                    } else {
                        try {
                            // As in the time branch, this restores the earlier volume because no
                            // listener will do it on this path.
                            am.setStreamVolume(AudioManager.STREAM_MUSIC, oldVolume, 0)
                        } catch (e: Exception) {
                        }
                        w.shutdown()
                    }

                    if (w.settings?.isAnnounceWeather == true) {
                        w.tts?.setOnUtteranceProgressListener(
                            AnnouncerUtteranceListener(
                                announceCounter, w, utteranceTag, am, oldVolume, message,
                                2
                            )
                        )
                    }
                } else {
                    // On a failed init, the weather worker's engine is released and cleared just
                    // as the time worker's is.
                    w.tts?.shutdown()
                    w.tts = null
                }
            }
        }
    }
}
