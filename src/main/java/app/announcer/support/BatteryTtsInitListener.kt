/*
 * Sets up the shared battery text-to-speech engine once it finishes initializing. On success it
 * shows a notification, applies language, pitch and speed, and raises the music stream to the
 * configured share of its maximum. It then either schedules a delayed SpeakRunnable on the main
 * thread, or cancels the notification and restores the volume. Either way it attaches a
 * BatteryAnnouncerCallback carrying the counter, limit, audio manager, saved volume and message.
 * On failure the static engine is shut down and cleared. The mode only chooses the variant numbers
 * handed to the runnable and the callback.
 */
package app.announcer.support

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import sytanex.callernameannouncer.announcer.speaker.BatteryAnnouncerService
import sytanex.callernameannouncer.announcer.speaker.R
import java.util.Locale
import notifications.NotificationHelper

/**
 * Pitch and speed arrive as Ref cells whose element may be null. announceCounter is an IntRef
 * handed to the callback unchanged, so the callback works on the same counter the caller holds.
 */
class BatteryTtsInitListener(
    val service: BatteryAnnouncerService,
    val pitch: kotlin.jvm.internal.Ref.ObjectRef<*>,
    val speed: kotlin.jvm.internal.Ref.ObjectRef<*>,
    val context: Context,
    val message: String,
    val announceCounter: kotlin.jvm.internal.Ref.IntRef,
    val limit: Int?,
    val mode: Int,
) : TextToSpeech.OnInitListener {

    override fun onInit(status: Int) {
        // Both modes run the same setup; they differ only in the variants passed to the announcer and callback
        when (mode) {
            0 -> {
                // Status 0 is TextToSpeech.SUCCESS; any other value goes to the shutdown branch.
                if (status == 0) {
                    val applicationContext = service.applicationContext
                    NotificationHelper.createNotificationChannel(applicationContext)
                    val applicationContext1 = service.applicationContext
                    NotificationHelper.showNotification(R.drawable.battery_disabled, applicationContext1, "Battery Announcer", "Announcing...", "battery")
                    val languageSettings = service.settings
                    val language: String? = languageSettings?.getLanguage()
                    // A missing or empty language and the code "en" both select Locale.US; any
                    // other code is passed to Locale as given, e.g. "fr" gives Locale("fr").
                    if (language != null && language.isNotEmpty()) {
                        if (language == "en") {
                            BatteryAnnouncerService.tts?.setLanguage(Locale.US)
                        } else {
                            BatteryAnnouncerService.tts?.setLanguage(Locale(language))
                        }
                    } else {
                        BatteryAnnouncerService.tts?.setLanguage(Locale.US)
                    }
                    val pitchValue = pitch.element
                    if (pitchValue != null) {
                        // The element is cast to Number, so any boxed numeric type works; a
                        // non-numeric element throws ClassCastException here.
                        BatteryAnnouncerService.tts?.setPitch((pitchValue as Number).toFloat())
                    }
                    val speedValue = speed.element
                    if (speedValue != null) {
                        BatteryAnnouncerService.tts?.setSpeechRate((speedValue as Number).toFloat())
                    }
                    val manager = context.getSystemService("audio") as AudioManager
                    // Stream 3 is AudioManager.STREAM_MUSIC; the current level is read before it
                    // is changed so it can be restored or handed to the callback.
                    val streamMaxVolume = manager.getStreamMaxVolume(3)
                    val streamVolume = manager.getStreamVolume(3)
                    try {
                        val volumeSettings = service.settings
                        // Integer arithmetic: a volume percent of 60 with a maximum of 15 gives
                        // 900 / 100 = 9. Exceptions from the volume change are swallowed so setup
                        // continues.
                        manager.setStreamVolume(3, (volumeSettings?.getVolumePercent()?.times(streamMaxVolume) ?: 1) / 100, 0)
                    } catch (e: Exception) {
                    }
                    val announceSettings = service.settings
                    if (announceSettings?.isBatteryAnnouncer() == true) {
                        val handler = Handler(Looper.getMainLooper())
                        val announcer = SpeakRunnable(service, message, 0)
                        val delaySettings = service.settings
                        // The stored delay is in seconds and defaults to 1 when the key is absent;
                        // 3 becomes 3000 ms. If settings or prefs are null, the runnable is posted
                        // with no delay.
                        val delay = delaySettings?.prefs?.getInt("delayBeforeAnnounceBattery", 1)?.times(1000)?.toLong() ?: 0L
                        handler.postDelayed(announcer, delay)
                    } else {
                        val applicationContext2 = service.applicationContext
                        val notificationManager = applicationContext2.getSystemService("notification") as android.app.NotificationManager
                        NotificationHelper.notificationManager = notificationManager
                        // With the battery announcer off, the notification shown above is removed
                        // and the music volume returns to its captured level.
                        notificationManager.cancel(12345)
                        try {
                            manager.setStreamVolume(3, streamVolume, 0)
                        } catch (e: Exception) {
                        }
                    }
                    // Registered after both branches, so the callback is attached whether or not
                    // an announcement was scheduled.
                    BatteryAnnouncerService.tts?.setOnUtteranceProgressListener(
                        BatteryAnnouncerCallback(announceCounter, service, limit, manager, streamVolume, message, 1)
                    )
                } else {
                    // Nulling the static field after shutdown makes every later ?. call on it a
                    // no-op.
                    BatteryAnnouncerService.tts?.shutdown()
                    BatteryAnnouncerService.tts = null
                }
            }
            else -> {
                if (status == 0) {
                    val applicationContext = service.applicationContext
                    NotificationHelper.createNotificationChannel(applicationContext)
                    val applicationContext1 = service.applicationContext
                    NotificationHelper.showNotification(R.drawable.battery_disabled, applicationContext1, "Battery Announcer", "Announcing...", "battery")
                    val languageSettings = service.settings
                    val language: String? = languageSettings?.getLanguage()
                    if (language != null && language.isNotEmpty()) {
                        if (language == "en") {
                            BatteryAnnouncerService.tts?.setLanguage(Locale.US)
                        } else {
                            BatteryAnnouncerService.tts?.setLanguage(Locale(language))
                        }
                    } else {
                        BatteryAnnouncerService.tts?.setLanguage(Locale.US)
                    }
                    val pitchValue = pitch.element
                    if (pitchValue != null) {
                        BatteryAnnouncerService.tts?.setPitch((pitchValue as Number).toFloat())
                    }
                    val speedValue = speed.element
                    if (speedValue != null) {
                        BatteryAnnouncerService.tts?.setSpeechRate((speedValue as Number).toFloat())
                    }
                    val manager = context.getSystemService("audio") as AudioManager
                    val streamMaxVolume = manager.getStreamMaxVolume(3)
                    val streamVolume = manager.getStreamVolume(3)
                    try {
                        val volumeSettings = service.settings
                        // Same scaling as the first branch; let multiplies in the other order with
                        // the same result.
                        manager.setStreamVolume(3, (volumeSettings?.getVolumePercent()?.let { streamMaxVolume * it } ?: 1) / 100, 0)
                    } catch (e: Exception) {
                    }
                    val announceSettings = service.settings
                    if (announceSettings?.isBatteryAnnouncer() == true) {
                        val handler = Handler(Looper.getMainLooper())
                        val announcer = SpeakRunnable(service, message, 1)
                        val delaySettings = service.settings
                        val delay = delaySettings?.prefs?.getInt("delayBeforeAnnounceBattery", 1)?.times(1000)?.toLong() ?: 0L
                        handler.postDelayed(announcer, delay)
                    } else {
                        val applicationContext2 = service.applicationContext
                        val notificationManager = applicationContext2.getSystemService("notification") as android.app.NotificationManager
                        NotificationHelper.notificationManager = notificationManager
                        notificationManager.cancel(12345)
                        try {
                            manager.setStreamVolume(3, streamVolume, 0)
                        } catch (e: Exception) {
                        }
                    }
                    // The variant numbers are swapped relative to the first branch: runnable 1,
                    // callback 0.
                    BatteryAnnouncerService.tts?.setOnUtteranceProgressListener(
                        BatteryAnnouncerCallback(announceCounter, service, limit, manager, streamVolume, message, 0)
                    )
                } else {
                    BatteryAnnouncerService.tts?.shutdown()
                    BatteryAnnouncerService.tts = null
                }
            }
        }
    }
}
