/*
 * Counts spoken utterances and, each time text-to-speech finishes one, decides whether to speak
 * the battery message again or end the announcement. onStart increments a counter held in an
 * IntRef that the creator can also read, so onDone sees a count that includes the utterance just
 * finished. A replay is a SpeakRunnable posted on a main-looper Handler after a delay read from
 * prefs. Ending cancels the notification with id 12345 and sets the music stream back to the
 * stored volume, and onError always ends without a replay.
 */
package app.announcer.support

import android.app.NotificationManager
import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.speech.tts.UtteranceProgressListener
import android.util.Log
import sytanex.callernameannouncer.announcer.speaker.BatteryAnnouncerService
import kotlin.jvm.internal.Ref
import notifications.NotificationHelper

class BatteryAnnouncerCallback(
    private val utteranceCount: Ref.IntRef,
    private val service: BatteryAnnouncerService,
    private val threshold: Int?,
    private val audioManager: AudioManager,
    private val volume: Int,
    private val message: String,
    private val type: Int
) : UtteranceProgressListener() {

    companion object {
        const val MODE_BATTERY = 0
    }

    /**
     * Both branches do the same thing, so the counter rises once per started utterance whatever
     * the type.
     */
    override fun onStart(utteranceId: String?) {
        when (type) {
            MODE_BATTERY -> {
                Log.i("TIME_ANNOUNCER_TAG", "onStart: ")
                utteranceCount.element++
            }
            else -> {
                Log.i("TIME_ANNOUNCER_TAG", "onStart: ")
                utteranceCount.element++
            }
        }
    }

    override fun onDone(utteranceId: String?) {
        when (type) {
            MODE_BATTERY -> {
                Log.i("TIME_ANNOUNCER_TAG", "onDone: ")
                // This is also false when settings is null, so a missing settings object ends the
                // announcement instead of repeating it.
                if (service.settings?.isBatteryAnnouncer() == true) {
                    (threshold ?: 0).let {
                        // Repeats while the count is below threshold. With threshold 2, onDone
                        // after count 1 schedules another run, and at count 2 it cleans up.
                        // A threshold below 1, or a null threshold, cleans up at once.
                        if ((it >= 1) && (utteranceCount.element < it)) {
                            // A Handler on the main looper makes the runnable run on the main
                            // thread, not on the thread that delivered this callback.
                            val handler = Handler(Looper.getMainLooper())
                            val runnable = SpeakRunnable(service, message, 2)
                            // The delay is the delayAfterAnnounceBattery pref in seconds (default
                            // 1) times 1000. If settings or prefs is null the elvis gives 0 and
                            // the replay runs with no delay; for example, a pref of 3 gives 3000
                            // ms.
                            handler.postDelayed(
                                runnable,
                                ((service.settings?.prefs?.getInt(
                                    "delayAfterAnnounceBattery",
                                    1
                                ) ?: 0) * 1000).toLong()
                            )
                        } else {
                            val notificationManager =
                                service.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                            // Stores the manager in NotificationHelper's shared field before
                            // cancelling, so later users of that field get this instance.
                            NotificationHelper.notificationManager = notificationManager
                            // Cancels whatever is posted under id 12345; cancelling an id that is
                            // not showing has no effect.
                            notificationManager.cancel(12345)
                            // Any exception from setStreamVolume is dropped so cleanup never
                            // throws out of the callback; the volume then stays where it was.
                            try {
                                audioManager.setStreamVolume(
                                    AudioManager.STREAM_MUSIC,
                                    volume,
                                    0
                                )
                            } catch (_: Exception) {
                            }
                        }
                    }
                } else {
                    // Reached when the announcer setting is off or settings is null, so turning
                    // the setting off stops a pending repeat chain at its next utterance.
                    val notificationManager =
                        service.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    NotificationHelper.notificationManager = notificationManager
                    notificationManager.cancel(12345)
                    try {
                        audioManager.setStreamVolume(
                            AudioManager.STREAM_MUSIC,
                            volume,
                            0
                        )
                    } catch (_: Exception) {
                    }
                }
            }
            else -> {
                Log.i("TIME_ANNOUNCER_TAG", "onDone: ")
                if (service.settings?.isBatteryAnnouncer() == true) {
                    // With batteryContinuous set, the message repeats after every utterance
                    // regardless of count or threshold. The loop ends only when isBatteryAnnouncer
                    // turns false or an utterance fails.
                    if (service.settings?.prefs?.getBoolean(
                            "batteryContinuous",
                            false
                        ) == true
                    ) {
                        val handler = Handler(Looper.getMainLooper())
                        val runnable = SpeakRunnable(service, message, 3)
                        handler.postDelayed(
                            runnable,
                            ((service.settings?.prefs?.getInt(
                                "delayAfterAnnounceBattery",
                                1
                            ) ?: 0) * 1000).toLong()
                        )
                    } else {
                        (threshold ?: 0).let {
                            // This uses the same count rule as the battery branch: threshold 3
                            // gives replays after counts 1 and 2 and ends after the third
                            // utterance.
                            if ((it >= 1) && (utteranceCount.element < it)) {
                                val handler = Handler(Looper.getMainLooper())
                                val runnable = SpeakRunnable(service, message, 4)
                                handler.postDelayed(
                                    runnable,
                                    ((service.settings?.prefs?.getInt(
                                        "delayAfterAnnounceBattery",
                                        1
                                    ) ?: 0) * 1000).toLong()
                                )
                            } else {
                                // Same ending as the battery branch: cancel id 12345, then restore
                                // the volume.
                                val notificationManager =
                                    service.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                                NotificationHelper.notificationManager = notificationManager
                                notificationManager.cancel(12345)
                                try {
                                    audioManager.setStreamVolume(
                                        AudioManager.STREAM_MUSIC,
                                        volume,
                                        0
                                    )
                                } catch (_: Exception) {
                                }
                            }
                        }
                    }
                } else {
                    // Ends even when batteryContinuous is set, because the announcer check comes
                    // first.
                    val notificationManager =
                        service.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    NotificationHelper.notificationManager = notificationManager
                    notificationManager.cancel(12345)
                    try {
                        audioManager.setStreamVolume(
                            AudioManager.STREAM_MUSIC,
                            volume,
                            0
                        )
                    } catch (_: Exception) {
                    }
                }
            }
        }
    }

    /**
     * There is no retry on failure: both types end at once, and the counter is left unchanged.
     */
    override fun onError(utteranceId: String?) {
        when (type) {
            MODE_BATTERY -> {
                val notificationManager =
                    service.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                NotificationHelper.notificationManager = notificationManager
                notificationManager.cancel(12345)
                try {
                    audioManager.setStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        volume,
                        0
                    )
                } catch (_: Exception) {
                }
            }
            else -> {
                val notificationManager =
                    service.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                NotificationHelper.notificationManager = notificationManager
                notificationManager.cancel(12345)
                try {
                    audioManager.setStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        volume,
                        0
                    )
                } catch (_: Exception) {
                }
            }
        }
    }
}
