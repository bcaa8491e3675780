/*
 * Restores state after text-to-speech finishes an utterance. Whether speech completes or fails,
 * the listener cancels the notification with id 12345 and sets the music stream back to the volume
 * given at construction. On each callback it looks up the NotificationManager from the service's
 * application context and also stores it in the shared NotificationHelper field.
 */
package app.announcer.support

import android.app.NotificationManager
import android.content.Context
import android.media.AudioManager
import android.speech.tts.UtteranceProgressListener
import android.util.Log
import notifications.NotificationHelper
import sytanex.callernameannouncer.announcer.speaker.MyNotificationService

class AnnouncementCompletionListener : UtteranceProgressListener {
    private val audioManager: AudioManager
    private val service: MyNotificationService
    /**
     * Volume level written back to STREAM_MUSIC when speech ends; it is applied as given, with no
     * range check here.
     */
    private val streamVolume: Int

    constructor(myNotificationService: MyNotificationService, audioManager: AudioManager, volume: Int) {
        this.service = myNotificationService
        this.audioManager = audioManager
        this.streamVolume = volume
    }

    override fun onStart(utteranceId: String?) {
        Log.i("SMS_ANNOUNCER_TAG", "onStart: ")
    }

    override fun onDone(utteranceId: String?) {
        Log.i("SMS_ANNOUNCER_TAG", "onDone: ")
        val systemService: NotificationManager =
            this@AnnouncementCompletionListener.service.applicationContext.getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager
        NotificationHelper.notificationManager = systemService
        systemService.cancel(12345)
        try {
            // Exceptions from the volume change are swallowed, so a failed restore leaves the
            // stream at its current level instead of crashing the callback.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume, 0)
        } catch (e: Exception) {
        }
    }

    /**
     * Failure runs the same cleanup as onDone, so the notification is removed and the volume
     * restored even when speech does not finish.
     */
    override fun onError(utteranceId: String?) {
        Log.i("SMS_ANNOUNCER_TAG", "onError: ")
        val systemService: NotificationManager =
            this@AnnouncementCompletionListener.service.applicationContext.getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager
        NotificationHelper.notificationManager = systemService
        systemService.cancel(12345)
        try {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume, 0)
        } catch (e: Exception) {
        }
    }
}
