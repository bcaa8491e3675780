package sytanex.callernameannouncer.announcer.speaker.workers

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraManager
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.announcer.AnnouncerPreferences
import sytanex.callernameannouncer.announcer.speaker.R
import announcer.AnnouncerHolder
import announcer.tts.FlashStartJob
import java.text.SimpleDateFormat
import java.util.Date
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
 * Plays the stored ringtone, then speaks the "speakMessage" input with TextToSpeech while the
 * torch flashes as set, and releases the engine, notification and torch when speech ends or fails.
 */
class TTSWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    var settings: AnnouncerPreferences? = null
    var tts: TextToSpeech? = null
    internal var announceCount = 1
    private var job: Job? = null
    internal var cameraId: String? = null
    internal var cameraManager: CameraManager? = null
    /** The spoken count of one announcement, kept across its repeats (each builds a new engine). */
    private val spokenCount = Ref.IntRef()

    @SuppressLint("MissingPermission")
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            settings = AnnouncerPreferences(applicationContext)
            // Quiet hours silence the time unless its exception ("timerDuringDND") is on.
            if (settings!!.isDoNotDisturb1() && !settings!!.prefs.getBoolean("timerDuringDND", false)) return@withContext Result.success()
            // A missing input speaks an empty string rather than failing.
            val message = inputData.getString("speakMessage") ?: ""
            ContextCompat.startForegroundService(applicationContext,Intent(
                applicationContext,
                AnnouncerMainService::class.java)
            )

            // Posting to the main looper creates TextToSpeech on the main thread, 500 ms after the
            // foreground service start is requested.
            Handler(Looper.getMainLooper()).postDelayed({
                speakMessage(message, applicationContext)
            },500)
            // The torch follows the flash settings as the battery's does: flashAlerts and flashOnTimer,
            // under quiet hours only with flashDuringDND; shutdown turns it off when the speech ends.
            if (settings!!.isFlashAlerts() && settings!!.prefs.getBoolean("flashOnTimer", false)
                && (!settings!!.isDoNotDisturb1() || settings!!.isFlashDuringDnd())) initCamera(this@TTSWorker, applicationContext)
        } catch (e: Exception) {
            ErrorLogger.logError(e, StringBuilder("Catch: "), "AmbLogs")
        }

        Result.success()
    }

    @SuppressLint("MissingPermission")
    private fun speakMessage(message: String, context: Context) {
        Log.i("TIME_ANNOUNCER_TAG", "speakMessage: $message")
        // The ringtone runs in its own coroutine and is not awaited, so it can overlap engine
        // start-up and speech.
        CoroutineScope(Dispatchers.IO).launch {
            // Without a stored "ringtoneUri" the bundled sound_notification resource is used.
            val uri = settings?.prefs?.getString("ringtoneUri","android.resource://${applicationContext.packageName}/${R.raw.sound_notification}")?.toUri()
            Log.d("TTS_WORK", "speakMessage: $uri")
                // Obtain the Ringtone instance
            if (uri != null && RingtoneManager.getRingtone(applicationContext, uri) != null) {

                val ringtone: Ringtone = RingtoneManager.getRingtone(applicationContext, uri)
                // Play the ringtone for the length of the sound
                val player = MediaPlayer.create(applicationContext, uri) ?: return@launch
                // MediaPlayer only measures the length in milliseconds and is released before
                // playback; a 2000 ms sound is stopped after 2 s.
                val duration = player.duration.toLong()
                player.release()
                ringtone.play()
                delay(duration)
                ringtone.stop()
            } else {
                Log.e("Ringtone", "Failed to play ringtone, as the URI is invalid")
            }
        }

        // Percent over 50 makes 50 the normal pitch of 1.0: 100 gives 2.0, 25 gives 0.5, and
        // anything under 5 is raised to 0.1.
        var pitch = settings?.pitchPercent?.toFloat()?.div(50)
        if (pitch != null && pitch < 0.1) {
            pitch = 0.1f
        }

        // Same mapping as pitch: 50 gives normal rate 1.0, and the floor is 0.1.
        var speed = settings?.speedPercent?.toFloat()?.div(50)
        if (speed != null && speed < 0.1) {
            speed = 0.1f
        }

        // Retrieve the count from SharedPreferences
        val count = settings?.prefs?.getInt("noOfAnnounceTime", 1)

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
                           Log.i("AnnouncerIncoming","onStart: ")
                        }

                        override fun onDone(utteranceId: String?) {
                            // Announcement done
                           Log.i("AnnouncerIncoming","onDone: ")

                            // The count comes from "noOfAnnounceTime" and is 1 when the key or
                            // settings are missing.
                            announceCounter.element++
                            if (announceCounter.element < (count ?: 1)) {
                                // Repeating calls speakMessage again, which replays the ringtone
                                // and builds a new engine after releasing this one.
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
                            Log.i("AnnouncerIncoming","onError: ")
                            // An error stops at once without repeating.
                            shutdown()
                        }
                    })

                    val bundle = Bundle()
                    // QUEUE_FLUSH drops anything still queued on this engine before speaking.
                    textToSpeech.speak("$message", TextToSpeech.QUEUE_FLUSH, bundle, "")
                }
            } else {
                // If the engine fails to start, everything is released straight away.
                shutdown()
            }
        }, "com.google.android.tts")
    }

    /**
     * Picks the first camera and flashes its torch in the chosen pattern (FlashStartJob). With no
     * camera, or on any access error, both fields stay null and setTorch does nothing.
     */
    private fun initCamera(worker: TTSWorker, context: Context) {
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
                        FlashStartJob(worker).run()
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
     * The torch is switched off before cameraId is cleared, because setTorch skips when the id is
     * null.
     */
    private fun shutdown() {
        Log.i("TIME_ANNOUNCER_TAG", "stopSelf: ")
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
        // Shares the manager with NotificationHelper before cancelling the notification with id
        // 12345.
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
     * Does nothing until a camera is set. Any failure clears both fields, which also ends the
     * flashing.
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

    /**
     * API 26+ asks for transient exclusive focus, while older APIs ask for permanent focus on
     * STREAM_MUSIC. Focus changes are ignored, and a delayed grant counts as false.
     */
    fun requestAudioFocus(): Boolean {

        val focus = if (Build.VERSION.SDK_INT >= 26) {
            val am = applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val attributes = AudioAttributes.Builder().run {
                setUsage(AudioAttributes.USAGE_MEDIA)
                setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                build()
            }
            val focus =
                AudioManager.OnAudioFocusChangeListener { }
            val focusRequest =
                AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE).run {
                    setAudioAttributes(attributes)
                    if (Build.VERSION.SDK_INT >= 26) {
                        setAcceptsDelayedFocusGain(false)
                    }
                    setOnAudioFocusChangeListener(focus)
                    build()
                }

            when(am.requestAudioFocus(focusRequest)) {
                AudioManager.AUDIOFOCUS_REQUEST_FAILED -> false
                AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> true
                else -> false
            }

        } else {
            val am = applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val focus =
                AudioManager.OnAudioFocusChangeListener { }
            am.requestAudioFocus(
                focus,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        }
        return focus
    }

    companion object {
        /** The spoken time, e.g. "The time is 9:05 AM", passed to this worker as "speakMessage". */
        @JvmStatic
        fun timeMessage(context: Context): String {
            val now = Date()
            return context.getString(R.string.the_time_is_on,
                SimpleDateFormat("h", Locale.getDefault()).format(now),
                SimpleDateFormat("mm", Locale.getDefault()).format(now),
                SimpleDateFormat("a", Locale.getDefault()).format(now))
        }
    }
}
