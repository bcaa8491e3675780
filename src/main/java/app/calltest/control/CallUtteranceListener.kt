package app.calltest.control

import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.speech.tts.UtteranceProgressListener
import android.telecom.Call
import android.util.Log
import sytanex.callernameannouncer.announcer.speaker.dialer.CallServiceNew
import sytanex.callernameannouncer.announcer.speaker.dialer.CallTestActivity
import kotlin.jvm.internal.Ref
import notifications.NotificationHelper

/**
 * Repeats the call announcement until it has been spoken [repeatLimit] times, waiting
 * "delayAfterAnnounce" seconds between rounds and stopping once the call no longer rings or the
 * announcement was stopped. At the end the music volume from before the announcement is restored.
 */
class CallUtteranceListener(
    private val startCounter: Ref.IntRef,
    private val repeatLimit: Int?,
    private val activity: CallTestActivity,
    private val audioManager: AudioManager,
    private val userVolume: Int,
    private val text: String?
) : UtteranceProgressListener() {

    override fun onStart(utteranceId: String?) {
        Log.i("CALL_ANNOUNCER_TAG", "onStart: ")
        startCounter.element++
    }

    override fun onDone(utteranceId: String?) {
        val ringing = CallServiceNew.currentCall?.state == Call.STATE_RINGING
        if (ringing && text != null && repeatLimit != null && startCounter.element < repeatLimit) {
            val delayMs = activity.getSettings().prefs.getInt("delayAfterAnnounce", 1) * 1000L
            // The power button (stopAnnouncement) during the pause ends the repeats.
            Handler(Looper.getMainLooper()).postDelayed({
                if (activity.announcementText != null) SpeakRunnable(text, 0).run() else finish()
            }, delayMs)
        } else {
            finish()
            if (ringing) Handler(Looper.getMainLooper()).post { activity.finishAnnouncement() }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onError(utteranceId: String?) {
        Log.i("CALL_ANNOUNCER_TAG", "onError: ")
        finish()
    }

    /** tts.stop() (the power button) ends the speech with onStop, not onDone. */
    override fun onStop(utteranceId: String?, interrupted: Boolean) = finish()

    private fun finish() {
        NotificationHelper.notificationManager?.cancel(NotificationHelper.NOTIFICATION_ID)
        try {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, userVolume, 0)
        } catch (_: Exception) {
        }
    }
}
