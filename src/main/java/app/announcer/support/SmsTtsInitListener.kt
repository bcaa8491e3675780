/*
 * Configures the SMS announcer's text-to-speech engine after initialization and speaks the given
 * text. On success it clears the product fields of the service's last SMS and shows a
 * notification. It derives pitch and rate from percent settings, sets the language and scales the
 * music volume. It speaks only if audio focus is granted; otherwise it restores the previous
 * volume. An AnnouncementCompletionListener holding the audio manager and saved volume is attached
 * afterwards. On failure the engine is shut down and cleared.
 */
package app.announcer.support

import android.media.AudioManager
import android.speech.tts.TextToSpeech
import sytanex.callernameannouncer.announcer.speaker.MyNotificationService
import sytanex.callernameannouncer.announcer.speaker.R
import java.util.Locale
import notifications.NotificationHelper

class SmsTtsInitListener(
    val service: MyNotificationService,
    val speakText: String,
) : TextToSpeech.OnInitListener {

    override fun onInit(status: Int) {
        if (status == 0) {
            val lastSms = service.lastSms
            lastSms.productId = ""
            lastSms.productType = ""
            val applicationContext = service.applicationContext
            NotificationHelper.createNotificationChannel(applicationContext)
            val applicationContext1 = service.applicationContext
            NotificationHelper.showNotification(R.drawable.ic_sms_mine, applicationContext1, "Sms Announcer", "Announcing Sms...", "sms")
            // The !! throws NullPointerException when settings are null, ending onInit before
            // anything is spoken.
            val pitchPercent = service.settings?.getPitchPercent()!!
            val pitchValue = pitchPercent.toFloat()
            val divisor = 50f
            // Percent values are scaled by 50 and clamped to a minimum of 0.1
            var pitch = pitchValue / divisor
            var speechRate = 0.1f
            if (pitch < 0.1) {
                pitch = 0.1f
            }
            val speedPercent = service.settings?.getSpeedPercent()!!
            val rate = speedPercent.toFloat() / divisor
            if (!(rate < 0.1)) {
                speechRate = rate
            }
            service.tts?.setPitch(pitch)
            service.tts?.setSpeechRate(speechRate)
            val language: String? = service.settings?.getLanguage()
            val defaultVolume = 1
            if (language != null && language.isNotEmpty()) {
                if (language == "en") {
                    service.tts?.setLanguage(Locale.US)
                } else {
                    service.tts?.setLanguage(Locale(language))
                }
            } else {
                service.tts?.setLanguage(Locale.US)
            }
            val manager = service.getSystemService("audio") as AudioManager
            val streamVolume = manager.getStreamVolume(3)
            val streamMaxVolume = manager.getStreamMaxVolume(3)
            try {
                val settings = service.settings
                // Integer division: 80 percent of a maximum of 15 is 1200 / 100 = 12.
                manager.setStreamVolume(3, (settings?.getVolumePercent()?.times(streamMaxVolume) ?: defaultVolume) / 100, 0)
            } catch (e: Exception) {
            }
            if (service.requestAudioFocus3()) {
                // Queue mode 0 is QUEUE_FLUSH, which drops anything already queued. The fixed id
                // is the one the progress listener receives.
                service.tts?.speak(speakText, 0, null, "utteranceId")
            } else {
                try {
                    manager.setStreamVolume(3, streamVolume, 0)
                } catch (e: Exception) {
                }
            }
            service.tts?.setOnUtteranceProgressListener(AnnouncementCompletionListener(service, manager, streamVolume))
        } else {
            service.tts?.shutdown()
            service.tts = null
        }
    }
}
