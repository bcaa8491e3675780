/*
 * Replays one text-to-speech announcement after it finishes, or ends it by restoring the music
 * stream volume, and it reports the end to whichever owner the mode selects. There are three
 * owners: a notification service, a time worker and a weather worker. Each is held untyped in
 * target and cast back inside every callback. A caller-supplied counter is shared between onStart,
 * which increments it, and onDone, which compares it with repeatLimit. Because the counter is a
 * mutable reference, its count lives outside this listener. Replays are posted to the main looper
 * as runnables built from the owner and the same text.
 */
package app.announcer.support

import android.app.NotificationManager
import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.speech.tts.UtteranceProgressListener
import android.util.Log
import androidx.work.CoroutineWorker
import sytanex.callernameannouncer.announcer.speaker.MyNotificationService
import sytanex.callernameannouncer.announcer.speaker.workers.TTSWorker
import sytanex.callernameannouncer.announcer.speaker.workers.WeatherWorker
import kotlin.jvm.internal.Ref
import announcer.tts.TimeAnnounceRunnable
import announcer.tts.WeatherAnnounceRunnable
import notifications.NotificationHelper

/**
 * Utterance progress listener that repeats TTS announcements after completion
 * based on repeat preference settings.
 *
 * [mode] selects the announcer: 0 for [MyNotificationService], 1 for [TTSWorker],
 * any other value for [WeatherWorker].
 */
class AnnouncerUtteranceListener private constructor(
    private val mode: Int,
    private val startCounter: Ref.IntRef,
    private val target: Any,
    private val repeatLimit: Int?,
    private val audioManager: AudioManager,
    private val userVolume: Int,
    private val text: String
) : UtteranceProgressListener() {

    /**
     * The caller chooses the mode: 1 takes the time path, and any value other than 0 or 1 takes
     * the weather path. The worker must be the matching subclass, or the casts in the callbacks
     * throw.
     */
    constructor(
        startCounter: Ref.IntRef,
        worker: CoroutineWorker,
        repeatLimit: Int?,
        audioManager: AudioManager,
        userVolume: Int,
        text: String,
        mode: Int
    ) : this(mode, startCounter, worker, repeatLimit, audioManager, userVolume, text)

    /**
     * Fixed to mode 0, so target is always cast back as MyNotificationService.
     */
    constructor(
        startCounter: Ref.IntRef,
        repeatLimit: Int?,
        myNotificationService: MyNotificationService,
        audioManager: AudioManager,
        userVolume: Int,
        text: String
    ) : this(0, startCounter, myNotificationService, repeatLimit, audioManager, userVolume, text)

    override fun onStart(utteranceId: String?) {
        when (mode) {
            0 -> Log.i("WA_ANNOUNCER_TAG", "onStart: ")
            1 -> Log.i("TIME_ANNOUNCER_TAG", "onStart: ")
            else -> Log.i("WEATHER_TAG", "onStart: ")
        }
        // Incremented on every start, replays included. With a limit of 3, onDone sees 1 and 2 and
        // replays, then sees 3 and stops, so the text plays three times.
        startCounter.element++
    }

    /**
     * Every branch either posts one more playback or cleans up, never both. Only mode 0 logs here.
     */
    override fun onDone(utteranceId: String?) {
        when (mode) {
            0 -> {
                Log.i("WA_ANNOUNCER_TAG", "onDone: ")
                val myNotificationService = target as MyNotificationService

                // If the repeat limit is reached:
                // We are going to cancel the notification; otherwise:
                // continue recursion and announce the same announcement
                // with the same settings.
                if (repeatLimit != null && repeatLimit >= 1 && startCounter.element < repeatLimit) {
                    // Reached only while the counter is below repeatLimit, and a null or zero
                    // limit goes straight to cleanup. Starting from 0 with a limit of 2, the 1st
                    // start schedules a repeat and the 2nd ends it. The repeat is
                    // posted to the main thread instead of speaking again inside this callback.
                    val handler = Handler(Looper.getMainLooper())
                    // The third argument is 1 here and in the weather path. The time path's
                    // limited repeat passes 2.
                    val announceRunnable = NotificationSpeakRunnable(myNotificationService, text, 1)
                    // The preference holds seconds and is multiplied by 1000. The default of 1
                    // gives 1000 ms, a stored 0 replays at once, and a null settings object gives
                    // 0 ms.
                    val delayAfterWAAnnounceMs = myNotificationService.settings?.let {
                        (it.prefs.getInt("delayAfterWAAnnounce", 1) * 1000).toLong()
                    } ?: 0L

                    handler.postDelayed(
                        announceRunnable,
                        delayAfterWAAnnounceMs
                    )
                } else {
                    // Normal behavior; cancel the notification and restore user volume:
                    val notificationManager = myNotificationService.applicationContext
                        .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    NotificationHelper.notificationManager = notificationManager
                    notificationManager.cancel(12345)

                    try {
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, userVolume, 0)
                    } catch (ignored: Exception) {
                    }
                }
            }
            1 -> {
                // When the settings object is null or time announcing is off, the outer else only
                // restores the volume and finishes.
                val worker = target as TTSWorker
                if (worker.settings?.isAnnounceTime() == true) {
                    // This is checked before the limit. While announceContinuous is true, the
                    // counter and repeatLimit are ignored and every completion posts another
                    // playback.
                    if (worker.settings?.prefs?.getBoolean("announceContinuous", false) == true) {
                        // Continuous mode: announce again without a repeat limit.
                        val handler = Handler(Looper.getMainLooper())
                        val announceRunnable = TimeAnnounceRunnable(worker, text, 1)
                        val delayAfterTimeAnnounceMs = worker.settings?.let {
                            (it.prefs.getInt("delayAfterTimeAnnounce", 1) * 1000).toLong()
                        } ?: 0L

                        handler.postDelayed(
                            announceRunnable,
                            delayAfterTimeAnnounceMs
                        )
                    } else {
                        // This uses the same rule as mode 0. With repeatLimit 1, the first start
                        // already brings the counter to 1, so nothing repeats.
                        if (repeatLimit != null && repeatLimit >= 1 && startCounter.element < repeatLimit) {
                            val handler = Handler(Looper.getMainLooper())
                            val announceRunnable = TimeAnnounceRunnable(worker, text, 2)
                            val delayAfterTimeAnnounceMs = worker.settings?.let {
                                (it.prefs.getInt("delayAfterTimeAnnounce", 1) * 1000).toLong()
                            } ?: 0L

                            handler.postDelayed(
                                announceRunnable,
                                delayAfterTimeAnnounceMs
                            )
                        } else {
                            try {
                                // The volume is restored before finishAnnouncement. Swallowing the
                                // exception keeps a failed volume change from skipping
                                // finishAnnouncement.
                                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, userVolume, 0)
                            } catch (ignored: Exception) {
                            }
                            worker.finishAnnouncement()
                        }
                    }
                } else {
                    try {
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, userVolume, 0)
                    } catch (ignored: Exception) {
                    }
                    worker.finishAnnouncement()
                }
            }
            else -> {
                val worker = target as WeatherWorker
                // The weather path mirrors the time path but has no continuous option.
                if (worker.settings?.isAnnounceWeather() == true) {
                        // Strict < here, as in modes 0 and 1. Starting from 0, a limit of 2 plays
                        // the text twice in total.
                        if (repeatLimit != null && repeatLimit >= 1 && startCounter.element < repeatLimit) {
                            val handler = Handler(Looper.getMainLooper())
                            val announceRunnable = WeatherAnnounceRunnable(worker, text, 1)
                            val delayAfterAnnounceWeatherMs = worker.settings?.let {
                                (it.prefs.getInt("delayAfterAnnounceWeather", 1) * 1000).toLong()
                            } ?: 0L

                            handler.postDelayed(
                                announceRunnable,
                                delayAfterAnnounceWeatherMs
                            )
                        } else {
                            try {
                                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, userVolume, 0)
                            } catch (ignored: Exception) {
                            }
                            worker.finishAnnouncement()
                        }
                } else {
                    try {
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, userVolume, 0)
                    } catch (ignored: Exception) {
                    }
                    worker.finishAnnouncement()
                }
            }
        }
    }

    /**
     * No mode replays after an error. Mode 0 cancels the notification and restores the volume. The
     * two worker modes restore the volume and then call finishAnnouncement, each after logging
     * under its own tag.
     */
    override fun onError(utteranceId: String?) {
        when (mode) {
            0 -> {
                Log.i("WA_ANNOUNCER_TAG", "onError: ")
                val myNotificationService = target as MyNotificationService
                val notificationManager = myNotificationService.applicationContext
                    .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                NotificationHelper.notificationManager = notificationManager
                notificationManager.cancel(12345)

                try {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, userVolume, 0)
                } catch (ignored: Exception) {
                }
            }
            1 -> {
                Log.i("TIME_ANNOUNCER_TAG", "onError: ")
                try {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, userVolume, 0)
                } catch (ignored: Exception) {
                }
                (target as TTSWorker).finishAnnouncement()
            }
            else -> {
                Log.i("WEATHER_TAG", "onError: ")
                try {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, userVolume, 0)
                } catch (ignored: Exception) {
                }
                (target as WeatherWorker).finishAnnouncement()
            }
        }
    }
}
