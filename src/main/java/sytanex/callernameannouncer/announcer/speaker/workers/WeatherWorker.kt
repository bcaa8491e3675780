package sytanex.callernameannouncer.announcer.speaker.workers

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.hardware.camera2.CameraManager
import android.media.MediaPlayer
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.util.Log
import androidx.core.net.toUri
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import announcer.tts.doWorkCoroutine
import announcer.tts.startFlash
import app.announcer.AnnouncerPreferences
import app.announcer.PlatformFactories
import sytanex.callernameannouncer.announcer.speaker.R
import announcer.AnnouncerHolder
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.ErrorLogger
import notifications.NotificationHelper

/**
 * Plays the stored ringtone and speaks the "speakMessage" input with TextToSpeech, blinking the
 * torch as set; the companion holds time and wind helpers.
 */
class WeatherWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    internal var announceCount = 1
    var tts: TextToSpeech? = null
    var settings: AnnouncerPreferences? = null
    private var job: Job? = null
    internal var cameraId: String? = null
    internal var cameraManager: CameraManager? = null
    /** The spoken count of one announcement, kept across its repeats (each builds a new engine). */
    private val spokenCount = Ref.IntRef()

    @SuppressLint("MissingPermission")
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            settings = AnnouncerPreferences(applicationContext)
            // WeatherReceiver passes no message: the forecast is fetched and spoken then.
            val message = inputData.getString("speakMessage") ?: return@withContext doWorkCoroutine(this@WeatherWorker)
            // Here speech starts directly on the IO thread, without a delay or a foreground
            // service start.
            speakMessage(message, applicationContext)
        } catch (e: Exception) {
            ErrorLogger.logError(e, StringBuilder("Catch: "), "AmbLogs")
        }
        Result.success()
    }

    @SuppressLint("MissingPermission")
    internal fun speakMessage(message: String, context: Context) {

        Log.i("WEATHER_TAG", "speakMessage: ")

        CoroutineScope(Dispatchers.IO).launch {
            // The bundled sound_notification resource is used when no "ringtoneUri" is stored; an
            // unusable URI is skipped silently.
            val uri = settings?.prefs?.getString("ringtoneUri","android.resource://${applicationContext.packageName}/${R.raw.sound_notification}")?.toUri()
            // Obtain the Ringtone instance
            if (uri!= null && RingtoneManager.getRingtone(applicationContext, uri) != null) {
                val ringtone: Ringtone = RingtoneManager.getRingtone(applicationContext, uri)
                // Play the ringtone for the length of the sound
                val player = MediaPlayer.create(applicationContext, uri) ?: return@launch
                // MediaPlayer only measures the length in milliseconds, so the ringtone is stopped
                // after that time.
                val duration = player.duration.toLong()
                player.release()
                ringtone.play()
                delay(duration)
                ringtone.stop()
            }
        }

        // Pitch is the percent over 50: 50 gives 1.0, 100 gives 2.0, and anything under 5 is
        // raised to 0.1.
        var pitch = settings?.pitchPercent?.toFloat()?.div(50)
        if (pitch != null && pitch < 0.1) {
            pitch = 0.1f
        }

        // Speed uses the same mapping and the same 0.1 floor.
        var speed = settings?.speedPercent?.toFloat()?.div(50)
        if (speed != null && speed < 0.1) {
            speed = 0.1f
        }

        // Retrieve the count from SharedPreferences
        val count = settings?.prefs?.getInt("noOfWeatherAnnounce", 1)

        // Number of times the message has been spoken
        val announceCounter = spokenCount
        // Initialize TextToSpeech
        tts = TextToSpeech(context, TextToSpeech.OnInitListener { status ->
            if (status == TextToSpeech.SUCCESS) {
                tts?.let { textToSpeech ->
                    textToSpeech.language = Locale.US
                    textToSpeech.setPitch(pitch!!)
                    textToSpeech.setSpeechRate(speed!!)

                    // Set the UtteranceProgressListener
                    textToSpeech.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                        override fun onStart(utteranceId: String?) {
                            // Announcement started
                            Log.i("AnnouncerIncoming","weather onStart: ")
                        }

                        override fun onDone(utteranceId: String?) {
                            // Announcement done
                            Log.i("AnnouncerIncoming","weather onDone, $count: ")

                            announceCounter.element = announceCounter.element+1
                            // The count comes from "noOfWeatherAnnounce", defaulting to 1.
                            if (announceCounter.element < (count ?: 1)) {
                                // A repeat replays the ringtone and builds a new engine.
                                textToSpeech.shutdown()
                                speakMessage(message,context)

                            } else {
                                Log.i("AnnouncerIncoming","set announce %: ")
                                // Reset the counter if needed
                                announceCount = 0
                                shutdown()
                            }
                        }

                        override fun onError(utteranceId: String?) {
                            // Announcement error
                            Log.i("AnnouncerIncoming","weather onError: ")
                            shutdown()
                        }
                    })

                        val bundle = Bundle()
                    // QUEUE_FLUSH discards anything queued on this engine.
                    textToSpeech.speak("$message", TextToSpeech.QUEUE_FLUSH, bundle, "")
                }
            } else {
                shutdown()
            }
        }, "com.google.android.tts")
    }

    /**
     * Flashes the first camera's torch in the chosen pattern. If there is no camera or access fails, both
     * fields stay null and the torch is left alone.
     */
    internal fun initCamera(worker: WeatherWorker, context: Context) {
        worker.job?.cancel()
        worker.job = null
        worker.setTorch(false)
        worker.cameraId = null
        worker.cameraManager = null

        worker.cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            // Get the camera ID
            worker.cameraId = worker.cameraManager!!.cameraIdList?.get(0)
            job =
                CoroutineScope(Dispatchers.IO).launch {
                    startFlash(worker)
                }
        } catch (e: Exception) {
            // Handle camera access exceptions
            worker.cameraManager = null
            worker.cameraId = null
        }
    }

    /** Ends the announcement rounds (called by AnnouncerUtteranceListener): releases engine, notification and torch. */
    fun finishAnnouncement() = shutdown()

    /**
     * The torch is turned off before cameraId is cleared, since setTorch skips a null id.
     */
    private fun shutdown() {
        // Release the speech engine, the notification and the torch
        try {
            if (tts != null) {
                tts?.stop()
                tts?.shutdown()
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e, StringBuilder("stopSelf: "), "AmbLogs")
        }

        val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        NotificationHelper.notificationManager = notificationManager
        notificationManager.cancel(12345)
        AnnouncerHolder.release()
        setTorch(false)
        job?.cancel()
        job = null
        cameraId = null
        cameraManager = null
    }

    /**
     * Any failure clears both fields, which disables the torch and ends the flashing.
     */
    internal fun setTorch(select: Boolean) {
        try {
            if (cameraManager != null && cameraId != null) {
                cameraManager?.setTorchMode(cameraId!!, select)
            }
        } catch (e: Exception) {
            cameraManager = null
            cameraId = null
            e.printStackTrace()
        }
    }

    companion object {

        // Formats a 24-hour value as a 12-hour label, e.g. 13 -> "1 PM"
        @JvmStatic
        fun formatHour(hour: Int): String {
            // Inputs outside 0..23 give "Invalid hour". 0 gives "12 AM", 12 gives "12 PM", 23
            // gives "11 PM".
            if (hour in 0..23) {
                when (hour) {
                    0 -> return "12 AM"
                    in 1 until 12 -> return "$hour AM"
                    12 -> return "12 PM"
                    in 13 until 24 -> return "${hour - 12} PM"
                }
            }
            return "Invalid hour"
        }

        @JvmStatic
        fun getHour(dateTime: String): Int {
            // Throws DateTimeParseException if the text does not match the shared formatter.
            return LocalDateTime.parse(dateTime, PlatformFactories.createTimestampFormatter()).hour
        }

        @JvmStatic
        fun getNextDayStartTimestamp(): Long {
            val zoneId = ZoneId.systemDefault()
            val time = LocalDate.now(zoneId).plusDays(1L).atStartOfDay(zoneId)
            Log.i("WEATHER_ANNOUNCER_TAG", "getNextDayStartTimestamp: ${time.toEpochSecond()}")
            return time.toEpochSecond()
        }

        @JvmStatic
        fun getTimeOfDay(dateTime: String): String {
            val hour = LocalDateTime.parse(dateTime, PlatformFactories.createTimestampFormatter()).hour
            // Hours 6–11 are morning, 12–17 afternoon, 18–21 evening, and 22–5 night.
            return when (hour) {
                in 6 until 12 -> "morning"
                in 12 until 18 -> "afternoon"
                in 18 until 22 -> "evening"
                else -> "night"
            }
        }

        // Maps a wind bearing in degrees to a compass direction
        @JvmStatic
        fun getWindDirection(context: Context, degrees: Float): String {
            val d = degrees.toDouble()
            // The ranges are closed and the first match wins, so exactly 22.5 is North and 67.5 is
            // North East. Negative values, values above 360, and NaN give "Unknown".
            return when {
                d in 0.0..22.5 || d in 337.5..360.0 -> "North"
                d in 22.5..67.5 -> "North East"
                d in 67.5..112.5 -> "East"
                d in 112.5..157.5 -> "South East"
                d in 157.5..202.5 -> "South"
                d in 202.5..247.5 -> "South West"
                d in 247.5..292.5 -> "West"
                d in 292.5..337.5 -> "North West"
                else -> "Unknown"
            }
        }
    }
}
