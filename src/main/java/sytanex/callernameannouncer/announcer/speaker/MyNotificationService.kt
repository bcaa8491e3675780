/*
 * Listens to posted and removed status-bar notifications. For the two listed messenger packages
 * and for the default SMS app, it speaks an announcement through a newly built TextToSpeech and
 * can flash the camera torch. onNotificationPosted creates the preferences on first use, applies
 * the saved language, then filters by package, preference flags, ringer mode and the
 * do-not-disturb setting before passing title and text to one of four announce methods. Those
 * methods share tts, flashJob, torchJob, cameraManager and torchCameraId: each flash start cancels
 * both jobs, turns the torch off and looks the camera up again before launching a coroutine on the
 * IO dispatcher. stopAnnouncing and onDestroy undo all of this.
 */
package sytanex.callernameannouncer.announcer.speaker

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.hardware.camera2.CameraManager
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.provider.Telephony
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import android.speech.tts.TextToSpeech
import android.util.Log

import sytanex.callernameannouncer.announcer.speaker.R

import announcer.AnnouncerHolder
import control.AnnouncerService

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import localization.ContextHelper

import app.announcer.AnnouncerPreferences
import app.announcer.ProductDetailsBuilder

import app.announcer.support.FlashPatternCoroutine
import app.announcer.support.FlashSequence
import app.announcer.support.SmsTtsInitListener
import app.announcer.support.TtsInitListener

import notifications.NotificationHelper

/**
 * Implements AnnouncerService through stopAnnouncing, and sets itself as AnnouncerHolder.service
 * each time a messenger or SMS notification is accepted, right after the holder is released and
 * initialized again.
 */
class MyNotificationService : NotificationListenerService(), AnnouncerService {

    /**
     * Holds the first entry of cameraIdList while a flash may run, and is null otherwise. setTorch
     * does nothing while this or cameraManager is null, so the two are always set and cleared
     * together.
     */
    var torchCameraId: String? = null
    /**
     * Handle of the messenger flash coroutine launched by startFlashing. It is the only way to
     * cancel that coroutine, so it is cancelled and nulled before every new flash and in both
     * cleanup paths.
     */
    private var torchJob: Job? = null
    /**
     * Fetched again from the system service at every flash start and nulled on every reset or
     * torch failure, so a failed camera lookup does not carry over to the next alert.
     */
    var cameraManager: CameraManager? = null
    @JvmField var tts: TextToSpeech? = null
    /**
     * Null until the first posted notification, then created once from the application context and
     * reused for every later notification.
     */
    var settings: AnnouncerPreferences? = null
    private val logTag = "AmbLogs_NotificationService"
    /**
     * Title and text of the newest notification from the default SMS app, after summary
     * notifications have been rewritten to a common pair. Both stay set between calls so they can
     * be compared with lastSms.
     */
    private var smsTitle: String = ""
    private var smsText: String = ""
    /**
     * Reused as the memory of the last SMS announcement: productId stores the title and
     * productType stores the text. A notification with the same pair as the previous one is not
     * announced again.
     */
    val lastSms = ProductDetailsBuilder()
    /**
     * Identify the last messenger notification that passed the Calling/Ringing filter, so that its
     * removal can stop the announcement. Only the messenger branch writes them.
     */
    private var lastNotificationId = 1
    private var lastNotificationPackage = ""
    /** Pass counters of the flash patterns: FlashPatternCoroutine (WhatsApp) and FlashSequence (SMS). */
    var pendingFlag = 1
    var flashingCount = 1

    /**
     * Used when both the call and the notification preferences are on. The flash part runs only if
     * flash alerts and flash-on-messenger are enabled, and either the do-not-disturb setting
     * reports false or flash-during-DND is enabled. The speech part then runs whatever the flash
     * outcome was. For example, with do-not-disturb true and flash-during-DND false, there is no
     * flash but the text is still spoken.
     */
    private fun announceIncomingCall(name: String, message: String) {
        if (settings?.isFlashAlerts() == true) {
            if (settings?.isFlashOnWa() == true) {
                if (settings?.isDoNotDisturb1() == false) {
                    if (settings?.isFlashAlerts() == true) {
                        if (settings?.isFlashOnWa() == true) {
                            // Stops a running pattern from either kind of alert before a new one
                            // starts. The torch is turned off while the old camera fields are
                            // still set, because setTorch ignores the call once they are null.
                            flashJob?.cancel()
                            torchJob?.cancel()
                            flashJob = null
                            torchJob = null

                            setTorch(false)
                            torchCameraId = null
                            cameraManager = null
                            // Initialize camera
                            cameraManager = getSystemService(CAMERA_SERVICE) as CameraManager
                            try {
                                // An empty camera list makes get(0) throw. Camera access can throw
                                // as well. Either exception lands in the catch, which clears both
                                // fields so no flash starts, while speech below still happens.
                                val cameraId = cameraManager?.cameraIdList?.get(0)
                                torchCameraId = cameraId

                                // Start flashing sequence on background thread
                                startFlashing()
                            } catch (e: Exception) {
                                cameraManager = null
                                torchCameraId = null
                            }

                        }
                    }
                } else {
                    // Do-not-disturb branch: the same reset-and-flash sequence, but only when
                    // flash-during-DND is enabled.
                    if (settings?.isFlashDuringDnd() == true) {
                        if (settings?.isFlashAlerts() == true) {
                            if (settings?.isFlashOnWa() == true) {
                                flashJob?.cancel()
                                torchJob?.cancel()
                                flashJob = null
                                torchJob = null
                                setTorch(false)
                                torchCameraId = null
                                cameraManager = null
                                // Initialize camera
                                cameraManager = getSystemService(CAMERA_SERVICE) as CameraManager
                                try {
                                    val cameraId = cameraManager?.cameraIdList?.get(0)
                                    torchCameraId = cameraId

                                    // Start flashing sequence on background thread
                                    startFlashing()
                                } catch (e: Exception) {
                                    cameraManager = null
                                    torchCameraId = null
                                }

                            }
                        }
                    }
                }
            }
        }
        // Runs after the flash part even if the camera lookup failed. Titles containing either
        // literal checked here are never spoken, and an empty title or text skips speech entirely.
        if (name.isNotEmpty() && message.isNotEmpty()) {
            if (!name.contains("WhatsApp") && !name.contains("whatsApp")) {
                // The checks run in order: new-message resource first, then video call, then voice
                // call, then the general fallback. The name is appended to the resource text
                // without an inserted space. For example, a message containing the
                // incoming_video_call string with the name "Team" speaks incoming_video_call_from
                // followed directly by "Team".
                if (message.contains(getString(R.string.new_message))) {
                    val messageText = getString(R.string.wa_message_from) + name
                    speak(messageText)
                } else if (message.contains(getString(R.string.incoming_video_call))
                ) {
                    val messageText = getString(R.string.incoming_video_call_from) + name
                    speak(messageText)
                } else if (message.contains(getString(R.string.incoming_voice_call))
                ) {
                    val messageText = getString(R.string.incoming_voice_call_from) + name
                    speak(messageText)
                } else if (
                    !message.contains("Checking for new messages")
                    && !name.contains("Missed voice call")
                    && !name.contains("missed calls")
                    && !name.contains("missed voice calls")
                    && !name.contains("Missed video call")
                    && !name.contains("missed video calls")
                    && !message.contains("Ringing…")
                    && !message.contains("Calling…")
                ) {
                    val messageText = getString(R.string.new_wa_from) + name
                    speak(messageText)

                }

            }
        }
    }

    /**
     * Builds the SMS sentence from the saved smsBefore/smsAfter phrases, which default to the
     * English phrases shown, and two flags choose whether the sender and the body are included.
     * For example, with the default phrases, smsName true, smsMessage false and the name "Bank",
     * the text is "You have a new message from  Bank  and the message is ", including the doubled
     * spaces from the template.
     */
    private fun announceSms(name: String, message: String) {
        val stringBefore = settings?.prefs
            ?.getString("smsBefore", "You have a new message from").toString()
        val stringAfter = settings?.prefs
            ?.getString("smsAfter", "and the message is").toString()
        if (name.isNotEmpty()) {
            val showName = settings?.prefs?.getBoolean("smsName", false)
            val showMessage = settings?.prefs?.getBoolean("smsMessage", false)
            // The flags are null only when settings or its prefs is missing, and then nothing is
            // spoken. The flash part below still runs.
            if (showName != null && showMessage != null) {
                val text = if (showName == true && showMessage == true) {
                    "$stringBefore  $name  $stringAfter  $message"
                } else if (showName == true && showMessage == false) {
                    "$stringBefore  $name  $stringAfter "
                } else if (showName == false && showMessage == true) {
                    "$stringBefore $stringAfter $message"
                } else {
                    "$stringBefore $stringAfter"
                }
                // Hands the finished text to SmsTtsInitListener together with the service, and
                // requests the engine package named in the third argument.
                tts = TextToSpeech(this, SmsTtsInitListener(this, text), "com.google.android.tts")
            }
        }
        // The SMS flash is separate from the messenger flash preference and is gated by flashOnSms
        // plus flash alerts. While do-not-disturb is reported, flash-during-DND is also required.
        if (settings?.isDoNotDisturb1() == false) {
            val flashOnSMS = settings?.prefs?.getBoolean("flashOnSms", false) ?: false
            if (flashOnSMS) {
                if (settings?.isFlashAlerts() == true) {
                    // Same reset as in the messenger paths: cancel both jobs, turn the torch off
                    // while the camera fields are still set, then clear them before looking up the
                    // camera again.
                    flashJob?.cancel()
                    torchJob?.cancel()
                    flashJob = null
                    torchJob = null
                    setTorch(false)
                    torchCameraId = null
                    cameraManager = null

                    setTorch(false)
                    torchCameraId = null
                    cameraManager = null
                    // Initialize camera
                    cameraManager = getSystemService(CAMERA_SERVICE) as CameraManager
                    try {
                        val cameraId = cameraManager?.cameraIdList?.get(0)
                        torchCameraId = cameraId

                        // Start flashing sequence on background thread
                        flashJob = CoroutineScope(Dispatchers.IO).launch {
                            FlashSequence(this@MyNotificationService)
                        }
                    } catch (e: Exception) {
                        cameraManager = null
                        torchCameraId = null
                    }
                }
            }
        } else {
            if (settings?.isFlashDuringDnd() == true) {
                val flashOnSMS = settings?.prefs?.getBoolean("flashOnSms", false) ?: false
                if (flashOnSMS) {
                    if (settings?.isFlashAlerts() == true) {
                        flashJob?.cancel()
                        torchJob?.cancel()
                        flashJob = null
                        torchJob = null
                        setTorch(false)
                        torchCameraId = null
                        cameraManager = null

                        // Initialize camera
                        cameraManager = getSystemService(CAMERA_SERVICE) as CameraManager
                        try {
                            val cameraId = cameraManager?.cameraIdList?.get(0)
                            torchCameraId = cameraId

                            // Start flashing sequence on background thread
                            flashJob = CoroutineScope(Dispatchers.IO).launch {
                                FlashSequence(this@MyNotificationService)
                            }
                        } catch (e: Exception) {
                            cameraManager = null
                            torchCameraId = null
                        }
                    }
                }
            }
        }

    }

    /**
     * Used when only the call preference is on. The flash gate matches announceIncomingCall's.
     * Unlike that method, titles are not filtered here, and only the two incoming-call texts lead
     * to speech.
     */
    private fun announceVoiceCall(name: String, message: String) {
        if (settings?.isFlashAlerts() == true) {
            if (settings?.isFlashOnWa() == true) {
                if (settings?.isDoNotDisturb1() == false) {
                    if (settings?.isFlashOnWa() == true) {
                        flashJob?.cancel()
                        torchJob?.cancel()
                        flashJob = null
                        torchJob = null

                        setTorch(false)
                        torchCameraId = null
                        cameraManager = null
                        // Initialize camera
                        cameraManager = getSystemService(CAMERA_SERVICE) as CameraManager
                        try {
                            val cameraId = cameraManager?.cameraIdList?.get(0)
                            torchCameraId = cameraId

                            // Start flashing sequence on background thread
                            startFlashing()
                        } catch (e: Exception) {
                            cameraManager = null
                            torchCameraId = null
                        }
                    }
                } else {
                    if (settings?.isFlashDuringDnd() == true) {
                        if (settings?.isFlashOnWa() == true) {
                            flashJob?.cancel()
                            torchJob?.cancel()
                            flashJob = null
                            torchJob = null

                            setTorch(false)
                            torchCameraId = null
                            cameraManager = null
                            // Initialize camera
                            cameraManager = getSystemService(CAMERA_SERVICE) as CameraManager
                            try {
                                val cameraId = cameraManager?.cameraIdList?.get(0)
                                torchCameraId = cameraId

                                // Start flashing sequence on background thread
                                startFlashing()
                            } catch (e: Exception) {
                                cameraManager = null
                                torchCameraId = null
                            }
                        }
                    }
                }
            }
        }
        if (name.isNotEmpty() && message.isNotEmpty()) {
            // Voice is checked before video, so a text containing both resource strings is
            // announced as a voice call. For example, with the name "Team" it speaks
            // incoming_voice_call_from followed by "Team".
            if (message.contains(getString(R.string.incoming_voice_call))) {
                val messageText = getString(R.string.incoming_voice_call_from) + name
                speak(messageText)
            } else if (message.contains(getString(R.string.incoming_video_call))
            ) {
                val messageText = getString(R.string.incoming_video_call_from) + name
                speak(messageText)
            } else if (message.contains("Ringing…")) {
                // Nothing is announced while ringing
            } else if (message.contains("Calling…")) {
                // Nothing is announced while calling
            }
        }
    }

    /**
     * Used when only the notification preference is on. The flash gate matches the other messenger
     * paths. Speech uses literal English texts instead of the call resources used elsewhere.
     */
    private fun announceWhatsAppMessage(name: String, message: String) {
        if (settings?.isFlashAlerts() == true) {
            if (settings?.isFlashOnWa() == true) {
                if (settings?.isDoNotDisturb1() == false) {
                    if (settings?.isFlashOnWa() == true) {
                        flashJob?.cancel()
                        torchJob?.cancel()
                        flashJob = null
                        torchJob = null

                        setTorch(false)
                        torchCameraId = null
                        cameraManager = null
                        // Initialize camera
                        cameraManager = getSystemService(CAMERA_SERVICE) as CameraManager
                        try {
                            val cameraId = cameraManager?.cameraIdList?.get(0)
                            torchCameraId = cameraId

                            // Start flashing sequence on background thread
                            startFlashing()
                        } catch (e: Exception) {
                            cameraManager = null
                            torchCameraId = null
                        }
                    }
                } else {
                    if (settings?.isFlashDuringDnd() == true) {
                        if (settings?.isFlashOnWa() == true) {
                            flashJob?.cancel()
                            torchJob?.cancel()
                            flashJob = null
                            torchJob = null

                            setTorch(false)
                            torchCameraId = null
                            cameraManager = null
                            // Initialize camera
                            cameraManager = getSystemService(CAMERA_SERVICE) as CameraManager
                            try {
                                val cameraId = cameraManager?.cameraIdList?.get(0)
                                torchCameraId = cameraId

                                // Start flashing sequence on background thread
                                startFlashing()
                            } catch (e: Exception) {
                                cameraManager = null
                                torchCameraId = null
                            }
                        }
                    }
                }
            }
        }
        if (name.isNotEmpty() && message.isNotEmpty()) {
            if (!name.contains("WhatsApp") && !name.contains("whatsApp")) {
                // Any text containing "new message" matches, including plurals. For example, "3
                // new messages" speaks wa_message_from followed by the name.
                if (message.contains("new message")) {
                    val messageText = getString(R.string.wa_message_from) + name
                    speak(messageText)
                } else if (!message.contains("Incoming video call")
                    && !message.contains("Incoming voice call")
                    && !message.contains("Checking for new messages")
                    && !name.contains("Missed voice call")
                    && !name.contains("missed calls")
                    && !name.contains("missed voice calls")
                    && !name.contains("Missed video call")
                    && !name.contains("missed video calls")
                ) {
                    val messageText = getString(R.string.new_wa_from) + name
                    speak(messageText)
                }
            }
        }
    }

    /**
     * Requests permanent media focus, using AudioFocusRequest from API 26 and the stream-based
     * overload before that. It returns true only for AUDIOFOCUS_REQUEST_GRANTED, so a failed or
     * delayed grant gives false. Both listeners are empty, so later focus changes are ignored.
     */
    fun requestAudioFocus3(): Boolean {
        if (Build.VERSION.SDK_INT >= 26) {
            val audioManager = applicationContext.getSystemService(AUDIO_SERVICE) as AudioManager
            val attributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
            val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(attributes)
                .setOnAudioFocusChangeListener { }
                .build()
            val result = audioManager.requestAudioFocus(request)
            return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        }
        val audioManager = applicationContext.getSystemService(AUDIO_SERVICE) as AudioManager
        return audioManager.requestAudioFocus(
            { },
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        ) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    /**
     * Holds the SMS FlashSequence coroutine. It is reset together with torchJob everywhere.
     */
    private var flashJob: Job? = null

    /**
     * Each call makes a new CoroutineScope that is not tied to the service lifecycle, so the
     * returned job stored in torchJob is the only way to stop the pattern.
     * FlashPatternCoroutine.run receives the launched coroutine's scope.
     */
    private fun startFlashing() {
        torchJob = CoroutineScope(Dispatchers.IO).launch {
            FlashPatternCoroutine(this@MyNotificationService).run(this)
        }
    }

    /**
     * Stops and shuts down the current engine before building a new one, so a newer announcement
     * replaces one that is still speaking. The text is passed twice to TtsInitListener, together
     * with the service.
     */
    private fun speak(text: String) {
        tts?.stop()
        tts?.shutdown()
        tts = TextToSpeech(this, TtsInitListener(this, text, text, 0), "com.google.android.tts")
    }


    // Centralized torch control
    fun setTorch(turnOn: Boolean) {
        try {
            if (cameraManager != null && torchCameraId != null) {
                cameraManager?.setTorchMode(torchCameraId!!, turnOn)
            }
        } catch (e: Exception) {
            cameraManager = null
            torchCameraId = null
            e.printStackTrace()
        }
    }

    /**
     * Called before every new SMS announcement and when the last recorded messenger notification
     * is removed. The torch is switched off before the camera fields are cleared, because setTorch
     * needs them.
     */
    @SuppressLint("ServiceCast")
    override fun stopAnnouncing() {
        // Clear the notification and cancel flashing
        NotificationHelper.notificationManager = applicationContext
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        NotificationHelper.notificationManager?.cancel(12345)
        flashJob?.cancel()
        torchJob?.cancel()
        flashJob = null
        torchJob = null

        // Ensure torch is off
        setTorch(false)
        torchCameraId = null
        cameraManager = null

        // Shutdown TTS
        try {
            // The engine is stopped and shut down but the field keeps the old instance. Any
            // exception from the engine is only logged, so cleanup still returns normally.
            if (tts != null) {
                tts?.stop(); tts?.shutdown()
            }
        } catch (e: Exception) {
            Log.i(logTag, "onStopTTS: " + e.message)
        }
    }

    /**
     * Same cleanup as stopAnnouncing, plus releasing AnnouncerHolder. setTorch runs before
     * cameraManager is nulled, because the torch cannot be switched off once that field is
     * cleared.
     */
    override fun onDestroy() {
        super.onDestroy()
        flashJob?.cancel()
        torchJob?.cancel()
        flashJob = null
        torchJob = null
        tts?.stop()
        tts?.shutdown()
        // Ensure torch is off
        setTorch(false)
        torchCameraId = null
        // clear notification
        NotificationHelper.notificationManager = applicationContext
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        NotificationHelper.notificationManager?.cancel(12345)
        cameraManager = null
        AnnouncerHolder.release()
    }


    /**
     * The messenger branch and the SMS branch are independent if blocks, so one notification is
     * checked against both.
     */
    override fun onNotificationPosted(sbn: StatusBarNotification) {
        super.onNotificationPosted(sbn)
        // Created on the first notification and kept afterwards. The saved language is applied
        // before any getString call in the announce methods.
        if (settings == null)
            settings = AnnouncerPreferences(applicationContext)
        settings?.getLanguage()?.let { ContextHelper.setAppLocale(this, it) }
        Log.i(logTag, "onNotificationPosted: notificationPackageName = ${sbn.packageName}")

        // Skips notifications with no Notification object or an empty package name.
        if (sbn.notification != null && sbn.packageName != null && sbn.packageName!!.isNotEmpty()) {
            // Check if the notification is from WhatsApp
            if ((sbn.packageName == "com.whatsapp" || sbn.packageName == "com.whatsapp.w4b") &&
                (settings?.prefs?.getBoolean("WAAnnouncer", false) == true)
            ) {
                AnnouncerHolder.release()
                AnnouncerHolder.initialize(this.applicationContext)
                AnnouncerHolder.service = this@MyNotificationService
                if (sbn.notification.extras != null &&
                    !sbn.notification.extras.isEmpty
                ) {
                    val bundle = sbn.notification.extras
                    // The four flags are nullable and compared with == true, so a missing settings
                    // object counts as off.
                    val isCallEnabled = settings?.prefs?.getBoolean("WACall", false)
                    val isNotificationEnabled = settings?.prefs?.getBoolean("WANotification", false)
                    val isSilentEnabled = settings?.prefs?.getBoolean("WASilent", false)
                    val isVibrationEnabled = settings?.prefs?.getBoolean("WAVibrate", false)
                    val title = bundle.getString("android.title") ?: ""
                    val text = bundle.getString("android.text") ?: ""
                    Log.i(logTag, "onNotificationPosted: $title $text")

                    // Drops texts containing "Calling" or "Ringing" and notifications with an
                    // empty title or text. Only notifications that pass are recorded for
                    // onNotificationRemoved.
                    if (!text.contains("Calling") && !text.contains("Ringing")
                        && (title.isNotEmpty() && text.isNotEmpty())
                    ) {
                        lastNotificationId = sbn.id
                        lastNotificationPackage = sbn.packageName ?: ""
                        // Ringer mode 0 is RINGER_MODE_SILENT and needs WASilent; mode 1 is
                        // RINGER_MODE_VIBRATE and needs WAVibrate; any other mode announces
                        // without an extra flag. Both flags choose announceIncomingCall, call
                        // alone chooses announceVoiceCall, notification alone chooses
                        // announceWhatsAppMessage, and neither does nothing. For example, in
                        // vibrate mode with WAVibrate and WACall on and WANotification off,
                        // announceVoiceCall runs.
                        if (settings?.isDoNotDisturb1() == false) {
                            val myAudioManager = getSystemService(AUDIO_SERVICE) as AudioManager
                            if (myAudioManager.ringerMode == 0) {
                                if (isSilentEnabled == true) {
                                    if ((isCallEnabled == true) && (isNotificationEnabled == true)) {
                                        announceIncomingCall(title, text)
                                    } else if (isCallEnabled == true) {
                                        announceVoiceCall(title, text)
                                    } else if (isNotificationEnabled == true) {
                                        announceWhatsAppMessage(title, text)
                                    }
                                }
                            } else if (myAudioManager.ringerMode == 1) {
                                if (isVibrationEnabled == true) {
                                    if ((isCallEnabled == true) && (isNotificationEnabled == true)) {
                                        announceIncomingCall(title, text)
                                    } else if (isCallEnabled == true) {
                                        announceVoiceCall(title, text)
                                    } else if (isNotificationEnabled == true) {
                                        announceWhatsAppMessage(title, text)
                                    }
                                }
                            } else {
                                if ((isCallEnabled == true) && (isNotificationEnabled == true)) {
                                    announceIncomingCall(title, text)
                                } else if (isCallEnabled == true) {
                                    announceVoiceCall(title, text)
                                } else if (isNotificationEnabled == true) {
                                    announceWhatsAppMessage(title, text)
                                }
                            }
                        } else {
                            // While do-not-disturb is reported, WADuringDND must be on. After
                            // that, the same ringer and flag matrix applies.
                            val isEnabledDnd =
                                settings?.prefs?.getBoolean("WADuringDND", false)
                            if (isEnabledDnd == true) {
                                val myAudioManager =
                                    getSystemService(AUDIO_SERVICE) as AudioManager
                                if (myAudioManager.ringerMode == 0) {
                                    if (isSilentEnabled == true) {
                                        if ((isCallEnabled == true) && (isNotificationEnabled == true)) {
                                            announceIncomingCall(title, text)
                                        } else if (isCallEnabled == true) {
                                            announceVoiceCall(title, text)
                                        } else if (isNotificationEnabled == true) {
                                            announceWhatsAppMessage(title, text)
                                        }
                                    }
                                } else if (myAudioManager.ringerMode == 1) {
                                    if (isVibrationEnabled == true) {
                                        if ((isCallEnabled == true) && (isNotificationEnabled == true)) {
                                            announceIncomingCall(title, text)
                                        } else if (isCallEnabled == true) {
                                            announceVoiceCall(title, text)
                                        } else if (isNotificationEnabled == true) {
                                            announceWhatsAppMessage(title, text)
                                        }
                                    }
                                } else {
                                    if ((isCallEnabled == true) && (isNotificationEnabled == true)) {
                                        announceIncomingCall(title, text)
                                    } else if (isCallEnabled == true) {
                                        announceVoiceCall(title, text)
                                    } else if (isNotificationEnabled == true) {
                                        announceWhatsAppMessage(title, text)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Runs whether or not the messenger branch handled the notification. The holder is
            // reset before the package is even compared.
            if (settings?.prefs?.getBoolean("smsAnnouncer", false) == true) {
                AnnouncerHolder.release()
                AnnouncerHolder.initialize(this.applicationContext)
                AnnouncerHolder.service = this@MyNotificationService
                Log.i(logTag, "onNotificationPosted: announce sms true")
                // A null result or any exception becomes an empty string, and an empty string
                // leads only to the log line in the else branch.
                val name = try {
                    Telephony.Sms.getDefaultSmsPackage(applicationContext) ?: ""
                } catch (e: Exception) {
                    ""
                }
                Log.i(logTag, "onNotificationPosted: default sms package  = $name")
                if (name.isNotEmpty()) {
                    Log.i(
                        logTag,
                        "onNotificationPosted: default sms package name is not empty. \n name $name notificationPackage = ${sbn.packageName}"
                    )
                    // Only notifications posted by the current default SMS app are handled.
                    if (sbn.packageName == name) {
                        if (sbn.notification.extras != null && !sbn.notification.extras.isEmpty) {
                            val bundle = sbn.notification.extras
                            smsTitle = bundle.getString("android.title") ?: ""
                            // The text is read as a CharSequence so that styled text is accepted.
                            // A missing text becomes "private".
                            smsText =
                                bundle.getCharSequence("android.text")?.toString()
                                    ?: "private"
                            Log.i(
                                logTag,
                                "onNotificationPosted: smsTitle = $smsTitle \nsmsText = $smsText"
                            )
                            if (smsTitle.isNotEmpty()) {
                                // Rewrites summary notifications to one fixed pair, so repeated
                                // summaries are treated as duplicates. For example, the title "3
                                // new messages" with the text "Bank, Shop" becomes "Multiple
                                // sources" and "private".
                                if (smsTitle.contains("Messages") && smsText.contains("View messages")) {
                                    smsTitle = "Multiple sources"
                                    smsText = "private"
                                } else if (smsTitle.contains("new messages") && smsText.contains(",")) {
                                    smsTitle = "Multiple sources"
                                    smsText = "private"
                                }
                                // A new SMS is announced when the title or the text differs from
                                // the last one. lastSms is updated before the ringer and DND
                                // checks, so a suppressed SMS still counts as announced.
                                if ((lastSms.productId != smsTitle) || (lastSms.productType != smsText)) {
                                    lastSms.productId = smsTitle
                                    lastSms.productType = smsText
                                    // Runs before the ringer and DND checks, so a new SMS stops
                                    // the previous speech and flash even when the new one is not
                                    // announced.
                                    stopAnnouncing()
                                    // Same ringer matrix as the messenger path, with smsSilent for
                                    // mode 0 and smsVibrate for mode 1. While do-not-disturb is
                                    // reported, smsDuringDND must also be on.
                                    if (settings?.isDoNotDisturb1() == false) {
                                        val myAudioManager =
                                            getSystemService(AUDIO_SERVICE) as AudioManager
                                        if (myAudioManager.ringerMode == 0) {
                                            if (settings?.prefs?.getBoolean(
                                                    "smsSilent",
                                                    false
                                                ) == true
                                            ) {
                                                announceSms(smsTitle, smsText)
                                            }
                                        } else if (myAudioManager.ringerMode == 1) {
                                            if (settings?.prefs?.getBoolean(
                                                    "smsVibrate",
                                                    false
                                                ) == true
                                            ) {
                                                announceSms(smsTitle, smsText)
                                            }
                                        } else {
                                            announceSms(smsTitle, smsText)
                                        }
                                    } else {
                                        val isEnableDND =
                                            settings?.prefs?.getBoolean(
                                                "smsDuringDND",
                                                false
                                            )
                                        if (isEnableDND == true) {
                                            val myAudioManager =
                                                getSystemService(AUDIO_SERVICE) as AudioManager
                                            if (myAudioManager.ringerMode == 0) {
                                                if (settings?.prefs?.getBoolean(
                                                        "smsSilent",
                                                        false
                                                    ) == true
                                                ) {
                                                    announceSms(smsTitle, smsText)
                                                }
                                            } else if (myAudioManager.ringerMode == 1) {
                                                if (settings?.prefs?.getBoolean(
                                                        "smsVibrate",
                                                        false
                                                    ) == true
                                                ) {
                                                    announceSms(smsTitle, smsText)
                                                }
                                            } else {
                                                announceSms(smsTitle, smsText)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    Log.i(
                        logTag,
                        "onNotificationPosted: default sms package is empty"
                    )
                }
            }
        }
    }

    /**
     * sbn may be null, and then nothing happens. Removing any other notification leaves speech and
     * flashing running.
     */
    override fun onNotificationRemoved(sbn: StatusBarNotification?) {
        super.onNotificationRemoved(sbn)
        // The id and the package are compared with the last announced notification.
        if (sbn != null && sbn.id == lastNotificationId && sbn.packageName == lastNotificationPackage) {
            stopAnnouncing()
        }
    }
}
