/*
 * Finishes a text-to-speech start-up for one of two owners, the notification service or the call
 * test screen, once the engine reports its status. On success it shows an announcement
 * notification and applies pitch, speed and language from the owner's settings. It then sets the
 * music stream to the chosen volume after noting the old level, and schedules the first spoken
 * line on the main looper after a configured delay. Finally it attaches an utterance listener that
 * receives the repeat count, a shared counter, the audio manager and the old volume. On failure it
 * shuts the engine down and clears the owner's reference to it; the owner's type must match mode,
 * since each branch casts it.
 */
package app.announcer.support

import android.content.Context
import android.content.ContextWrapper
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import app.calltest.control.CallUtteranceListener
import app.calltest.control.SpeakRunnable
import notifications.NotificationHelper
import sytanex.callernameannouncer.announcer.speaker.MyNotificationService
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.dialer.CallTestActivity
import java.util.Locale

// mode 0 speaks for the notification service, any other mode for the call test screen
internal class TtsInitListener(private val owner: ContextWrapper, val speak: String?, val text: String?, private val mode: Int): TextToSpeech.OnInitListener {

    /**
     * Called by TextToSpeech when the engine finishes starting. The engine must already be stored
     * where this branch looks for it, owner.tts or CallTestActivity.tts, because every step goes
     * through that reference.
     */
    override fun onInit(status: Int) {
        when(mode) {
            0 -> {
                // This cast throws ClassCastException if mode 0 is used with any other owner; if
                // it succeeds, owner is smart-cast for the rest of the branch.
                owner as MyNotificationService
                if (status == TextToSpeech.SUCCESS) {
                    NotificationHelper.createNotificationChannel(owner.getApplicationContext())
                    val applicationContext = owner.getApplicationContext()
                    NotificationHelper.showNotification(
                        R.drawable.wa_iv_disabled,
                        applicationContext,
                        "WA Announcer",
                        "Announcing WA...",
                        "wa"
                    )
                    // Settings hold percentages where 50 means normal speed or pitch: 50 gives
                    // 1.0, 100 gives 2.0, and anything below 5 is raised to the 0.1 floor.
                    // settings!! throws if the service has no settings yet.
                    var f = (owner.settings!!.getPitchPercent()).toFloat() / 50.0f
                    if (f < 0.1f) {
                        f = 0.1f
                    }
                    var f2 = (owner.settings!!.getSpeedPercent()).toFloat() / 50.0f
                    if (f2 < 0.1f) {
                        f2 = 0.1f
                    }
                    owner.tts?.setPitch(f)
                    owner.tts?.setSpeechRate(f2)
                    // Passed to the listener by reference, so any change the listener makes lasts
                    // across its callbacks.
                    val utteranceState = kotlin.jvm.internal.Ref.IntRef()
                    // An "en", empty or missing language code uses US English; any other code,
                    // such as "fr", becomes a Locale built from it.
                    when(val language = owner.settings?.getLanguage()) {
                        "en" -> owner.tts?.language = Locale.US
                        "", null -> owner.tts?.language = Locale.US
                        else -> owner.tts?.language = Locale(language)
                    }
                    // This is the repeat count for notification announcements, default 1; it is
                    // null when settings or prefs are missing.
                    val waAnnouncements = owner.settings?.prefs?.getInt("noOfWAAnnounce", 1)
                    val audioManager =
                        owner.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    val volumeMax: Int = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                    // The current music volume is read before the change and handed to the
                    // listener.
                    val stream: Int = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                    try {
                        // Volume is a percentage of the stream maximum: 80% of 15 gives 1200 / 100
                        // = 12. With null settings the expression is 1 / 100 = 0. Any exception
                        // from setStreamVolume is swallowed, so speaking goes on at the old
                        // volume.
                        audioManager.setStreamVolume(
                            AudioManager.STREAM_MUSIC,
                            (owner.settings?.getVolumePercent()?.times(volumeMax) ?: 1) / 100,
                            0
                        )
                    } catch (_: Exception) {
                    }
                    val handler = Handler(Looper.getMainLooper())
                    // The delay is in seconds, default 1, and 0 when settings or prefs are null; a
                    // value of 3 becomes 3000 ms below.
                    val waDelay = owner.settings?.prefs?.getInt("delayBeforeWAAnnounce", 1) ?: 0

                    val runn = NotificationSpeakRunnable(owner, speak, 0)
                    // The first utterance is posted to the main looper instead of being spoken
                    // here, so the delay applies; the listener is attached right after posting.
                    handler.postDelayed(runn, (waDelay * 1000).toLong())
                    owner.tts?.setOnUtteranceProgressListener(
                        AnnouncerUtteranceListener(
                            utteranceState,
                            waAnnouncements,
                            owner,
                            audioManager,
                            stream,
                            text ?: ""
                        )
                    )
                } else {
                    // After a failed start the engine is released and the field is cleared.
                    owner.tts?.shutdown()
                    owner.tts = null
                }
            }
            else -> {
                // This cast throws ClassCastException if the call test mode gets any other owner,
                // and it smart-casts owner for this branch.
                owner as CallTestActivity
                if (status == TextToSpeech.SUCCESS) {
                    NotificationHelper.createNotificationChannel(owner.getApplicationContext())
                    NotificationHelper.showNotification(
                        R.drawable.ic_call_1,
                        owner,
                        "Call Announcer",
                        "Announcing Call...",
                        "call"
                    )
                    // The same 50-means-normal scaling and 0.1 floor as in mode 0, read here
                    // through the activity's settings accessor.
                    var f = owner.getSettings().getPitchPercent().toFloat() / 50.0f
                    if (f < 0.1f) {
                        f = 0.1f
                    }
                    var f2 = owner.getSettings().getSpeedPercent().toFloat() / 50.0f
                    if (f2 < 0.1f) {
                        f2 = 0.1f
                    }
                    CallTestActivity.tts?.setPitch(f)
                    CallTestActivity.tts?.setSpeechRate(f2)
                    val utteranceState = kotlin.jvm.internal.Ref.IntRef()
                    when(val language = owner.getSettings().getLanguage()) {
                        "en" -> CallTestActivity.tts?.language = Locale.US
                        "", null -> CallTestActivity.tts?.language = Locale.US
                        else -> CallTestActivity.tts?.language = Locale(language)
                    }
                    // The repeat count comes from a settings accessor here, not from a raw
                    // preference.
                    val announcements = owner.getSettings().getNoOfCallAnnounce()
                    val audioManager =
                        owner.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    val volumeMax: Int = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                    val stream: Int = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                    try {
                        // Multiplying before dividing keeps integer precision: a maximum of 15 at
                        // 80% gives 12.
                        audioManager.setStreamVolume(
                            AudioManager.STREAM_MUSIC,
                            volumeMax * owner.getSettings().getVolumePercent() / 100,
                            0
                        )
                    } catch (_: Exception) {
                    }
                    val handler = Handler(Looper.getMainLooper())
                    // This screen reads "delayBeforeAnnounce", not the notification service's
                    // delay key.
                    val waDelay = owner.getSettings().prefs.getInt("delayBeforeAnnounce", 1)

                    val runn = SpeakRunnable(speak, 0)
                    handler.postDelayed(runn, (waDelay * 1000).toLong())
                    // Unlike mode 0, text is passed as it is and may be null.
                    CallTestActivity.tts?.setOnUtteranceProgressListener(
                        CallUtteranceListener(
                            utteranceState,
                            announcements,
                            owner,
                            audioManager,
                            stream,
                            text
                        )
                    )
                } else {
                    // The static engine is released and cleared, so the activity's shared
                    // reference no longer points at it.
                    CallTestActivity.tts?.shutdown()
                    CallTestActivity.tts = null
                }
            }
        }
    }
}
