/*
 * Listens to every posted notification and speaks selected ones through TextToSpeech. WhatsApp
 * notifications are routed by ringer mode and four stored flags to one of three handlers, which
 * build a phrase and call speak in mode 1. Notifications from the default SMS app can flash the
 * torch and are appended to messageList. Two seconds later the newest entry passes a repeat guard
 * and announceIfAllowed, then goes through announceMessage to speak in mode 2. speak shuts down
 * and rebuilds the TextToSpeech engine on each call, so a newer announcement cuts off an older
 * one; tts, speakCount, repeatCount, lastSender and lastText are shared across those calls.
 */
package com.example.callnameannouncer

import android.hardware.camera2.CameraManager
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.provider.Telephony
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.util.Log
import app.announcer.core.BaseActivity
import app.announcer.core.SharedPrefUtils
import app.announcer.core.SmsMessage
import app.announcer.core.TorchOffRunnable
import sytanex.callernameannouncer.announcer.speaker.R
import java.util.Locale

class MyNotificationService : NotificationListenerService() {
    /**
     * Replaced on each speak call, and shut down in onDestroy.
     */
    private var tts: TextToSpeech? = null
    /**
     * Only ever incremented or set to 1. After the first check that sees a non-empty sender and
     * text it never returns to 0, so the repeatCount <= 0 branch below runs at most that once.
     */
    private var repeatCount = 0
    /**
     * Reset to 0 by each mode-2 speak call and raised by its onDone listener.
     */
    private var speakCount = 0
    /**
     * Set afresh for each SMS that flashes the torch. Both fields are nulled when the camera
     * lookup or setTorchMode throws, which skips the torch call.
     */
    private var cameraManager: CameraManager? = null
    private var cameraId: String? = null
    /**
     * Each accepted SMS is appended and nothing is removed. The delayed checks read only the last
     * element.
     */
    private var messageList: ArrayList<SmsMessage> = ArrayList()
    private var lastSender: String = ""
    private var lastText: String = ""

    /**
     * Written only by the SMS branch. The WhatsApp branch declares locals with the same names that
     * shadow these fields.
     */
    private var senderName = ""
    private var messageText = ""
    override fun onNotificationPosted(sbn: StatusBarNotification) {
        super.onNotificationPosted(sbn)
        val appPreferences = SharedPrefUtils.getInstance(this)
        BaseActivity.setLocale(this@MyNotificationService, appPreferences.getLanguage())
        // The WhatsApp block and the SMS block below are separate ifs. A notification reaches both
        // only if the default SMS package is the WhatsApp package.
        if (sbn.packageName != null && sbn.packageName.isNotEmpty() && sbn.notification != null) {
            if (sbn.packageName == "com.whatsapp" && sbn.notification.extras != null && !sbn.notification.extras.isEmpty) {
                // All four flags default to false. With both wAppCallerName and wAppNotification
                // false, nothing is spoken for WhatsApp.
                val wAppCallerName: Boolean = SharedPrefUtils.getInstance(this).prefs?.getBoolean("wAppCallerName", false) ?: false
                val wAppNotification: Boolean = SharedPrefUtils.getInstance(this).prefs?.getBoolean("wAppNotification", false) ?: false
                val wAppSilent: Boolean = SharedPrefUtils.getInstance(this).prefs?.getBoolean("wAppSilent", false) ?: false
                val wAppVibrate: Boolean = SharedPrefUtils.getInstance(this).prefs?.getBoolean("wAppVibrate", false) ?: false
                val senderName = sbn.notification.extras.getString("android.title") ?: ""
                val messageText = sbn.notification.extras.getString("android.text") ?: ""
                if (senderName.isNotEmpty() && messageText.isNotEmpty()) {
                    val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
                    // In silent mode wAppSilent must be set, in vibrate mode wAppVibrate must be
                    // set, and in normal mode neither is needed. The same three-way choice follows
                    // in each case. For example, with vibrate mode, wAppVibrate and only
                    // wAppCallerName set, handleCallNotification runs.
                    if (audioManager.ringerMode == AudioManager.RINGER_MODE_SILENT) {
                        if (wAppSilent) {
                            if (wAppCallerName && wAppNotification) {
                                handleWhatsAppCalls(senderName, messageText)
                            } else if (wAppCallerName) {
                                handleCallNotification(senderName, messageText)
                            } else if (wAppNotification) {
                                handleWhatsAppMessage(senderName, messageText)
                            }
                        }
                    } else if (audioManager.ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
                        if (wAppVibrate) {
                            if (wAppCallerName && wAppNotification) {
                                handleWhatsAppCalls(senderName, messageText)
                            } else if (wAppCallerName) {
                                handleCallNotification(senderName, messageText)
                            } else if (wAppNotification) {
                                handleWhatsAppMessage(senderName, messageText)
                            }
                        }
                    } else {
                        if (wAppCallerName && wAppNotification) {
                            handleWhatsAppCalls(senderName, messageText)
                        } else if (wAppCallerName) {
                            handleCallNotification(senderName, messageText)
                        } else if (wAppNotification) {
                            handleWhatsAppMessage(senderName, messageText)
                        }
                    }
                }
            }
            if (SharedPrefUtils.getInstance(this).prefs?.getBoolean("SmsSenderName", false) ?: false) {
                // getDefaultSmsPackage can return null. It becomes "", which fails the check, so
                // no SMS is handled.
                val packageName = Telephony.Sms.getDefaultSmsPackage(applicationContext) ?: ""
                if (packageName.isNotEmpty() && sbn.packageName == packageName) {
                    val msgFlash = SharedPrefUtils.getInstance(this).prefs?.getBoolean("SmsFlash", false) ?: false
                    if (msgFlash) {
                        cameraManager = getSystemService(CAMERA_SERVICE) as CameraManager
                        try {
                            // get(0) throws on an empty camera list. The catch then nulls both
                            // fields, and the torch call is skipped.
                            cameraId = cameraManager!!.cameraIdList?.get(0)
                        } catch (e: Exception) {
                            cameraManager = null
                            cameraId = null
                        }
                        try {
                            if (cameraManager != null && cameraId != null) cameraManager!!.setTorchMode(
                                cameraId!!, true
                            )
                        } catch (e: Exception) {
                            cameraManager = null
                            cameraId = null
                        }

                        val handler: Handler = Handler(Looper.getMainLooper())
                        // Posted after 2000 ms even when the torch was never switched on.
                        handler.postDelayed(TorchOffRunnable(this), 2000)
                    }

                    if (sbn.notification.extras != null && !sbn.notification.extras.isEmpty) {
                        val senderNameNotification = sbn.notification.extras.getString("android.title")
                        senderName = senderNameNotification ?: ""
                        // A missing text becomes "private", but an empty one stays "". An empty
                        // text keeps lastText empty, which skips the repeat bookkeeping below.
                        messageText = sbn.notification.extras.getCharSequence("android.text")?.toString() ?: "private"
                        if (senderName.isNotEmpty()) {
                            // Collapses summary notifications to one generic sender. For example,
                            // title "3 new messages" with text "Ann, Bob" becomes "Multiple
                            // sources" with "private".
                            if (senderName.contains("Messages") && messageText.contains("View messages")) {
                                senderName = "Multiple sources"
                                messageText = "private"
                            } else if (senderName.contains("new messages") && messageText.contains(",")) {
                                senderName = "Multiple sources"
                                messageText = "private"
                            }
                            val message = SmsMessage(senderName, messageText)
                            messageList.add(message)
                            val handler = Handler(Looper.getMainLooper())

                            // Post a delayed task to check for new message after 2 seconds.
                            handler.postDelayed(object : Runnable {
                                override fun run() {
                                    // Each SMS posts its own check, but every check reads the
                                    // newest entry, not the one that posted it. Take two SMS
                                    // within 2 s: both checks see the second message, and the
                                    // repeat guard only announces it once.
                                    if (!messageList.isEmpty()) {
                                        var senderName: String? = "Unknown"
                                        // messageList was just checked to be non-empty. If the
                                        // read fails anyway, "Unknown" or "private" is used.
                                        try {
                                            senderName = messageList[messageList.size - 1].sender
                                        } catch (_: Exception) {
                                        }

                                        var messageText = "private"
                                        try {
                                            messageText = messageList[messageList.size - 1].smsText
                                        } catch (_: Exception) {
                                        }
                                        // announce the message
                                        if (!senderName.isNullOrEmpty()) {
                                            // This is a repeat guard. Take sender A, then A again
                                            // with the same text. The first check announces A and
                                            // sets repeatCount to 1. The second check only raises
                                            // repeatCount to 2. A different sender or text resets
                                            // the count to 1 and is announced.
                                            if (repeatCount <= 0) {
                                                announceIfAllowed(this@MyNotificationService, senderName, messageText);
                                                // update the last sender and text
                                                lastSender = senderName;
                                                lastText = messageText;
                                            }

                                            // check if the sender and text are the same as the last message
                                            if (lastSender.length > 0 && lastText.length > 0) {
                                                if (senderName == lastSender && messageText == lastText) {
                                                    repeatCount++;
                                                } else {
                                                    // reset the repeat count
                                                    repeatCount = 1;

                                                    announceIfAllowed(this@MyNotificationService, senderName, messageText);
                                                    // update the last sender and text
                                                    lastSender = senderName;
                                                    lastText = messageText;
                                                }
                                            }
                                        }
                                    }
                                }
                            }, 2000)
                        }
                    }
                }
            }
        }
    }

    /**
     * Silent mode requires isSilentEnabled and vibrate mode requires isVibrateEnabled. In normal
     * mode s is always announced when non-empty. Ringer mode is read at the delayed check, not
     * when the SMS arrived.
     */
    private fun announceIfAllowed(service: MyNotificationService, s: String?, b1: String) {
        val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        if (audioManager.ringerMode == AudioManager.RINGER_MODE_SILENT) {
            val appPreferences = SharedPrefUtils.getInstance(service)
            val isSilent = appPreferences.isSilentEnabled()
            if (isSilent) {
                if (!s.isNullOrEmpty()) {
                    service.announceMessage(s, b1);
                }
            }
        } else if (audioManager.ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
            val appPreferences = SharedPrefUtils.getInstance(service)
            val isVibrate = appPreferences.isVibrateEnabled()
            if (isVibrate) {
                if (!s.isNullOrEmpty()) {
                    service.announceMessage(s, b1);
                }
            }
        } else {
            if (!s.isNullOrEmpty()) {
                service.announceMessage(s, b1);
            }
        }
    }


    private fun handleWhatsAppCalls(senderName: String, messageText: String) {
        // Titles containing "WhatsApp" or "whatsApp" are ignored, and so is empty input.
        if (senderName.isNotEmpty() && messageText.isNotEmpty() && !senderName.contains("WhatsApp") && !senderName.contains(
                "whatsApp"
            )
        ) {
            // The first matching branch wins. Localized resource phrases are tested first, then
            // literal English markers, which speak nothing. For example, title "Ann" with text
            // "Ringing…" is silent unless an earlier resource phrase also matches. The missed-call
            // branch tests the title, not the text. Anything unmatched is announced with
            // new_whatsapp_from.
            when {
                messageText.contains(getString(R.string.new_message)) -> {
                    speak(
                        getString(R.string.whatsapp_message_from) + senderName,
                        1
                    )
                }

                messageText.contains(getString(R.string.incoming_video_call)) -> {
                    speak(
                        getString(R.string.incoming_video_call_from) + senderName,
                        1
                    )
                }

                messageText.contains(getString(R.string.incoming_voice_call)) -> {
                    speak(
                        getString(R.string.incoming_voice_call_from) + senderName,
                        1
                    )
                }

                messageText.contains("Checking for new messages") -> {}
                senderName.contains("Missed voice call") || senderName.contains("missed calls") || senderName.contains(
                    "missed voice calls"
                ) ||
                        senderName.contains("Missed video call") || senderName.contains("missed video calls") -> {}

                messageText.contains("Ringing…") -> {}
                messageText.contains("Calling…") -> {}
                else -> {
                    speak(
                        getString(R.string.new_whatsapp_from) + senderName,
                        1
                    )
                }
            }
        }
    }


    /**
     * Speaks only for the incoming voice and video call phrases. Every other text, including
     * "Ringing…" and "Calling…", produces no speech.
     */
    private fun handleCallNotification(senderName: String, messageText: String) {
        if (senderName.isNotEmpty() && messageText.isNotEmpty()) {
            when {
                messageText.contains(getString(R.string.incoming_voice_call)) -> {
                    speak(
                        getString(R.string.incoming_voice_call_from) + senderName,
                        1
                    )
                }

                messageText.contains(getString(R.string.incoming_video_call)) -> {
                    speak(
                        getString(R.string.incoming_video_call_from) + senderName,
                        1
                    )
                }

                messageText.contains("Ringing…") -> {}
                messageText.contains("Calling…") -> {}
            }
        }
    }


    private fun handleWhatsAppMessage(senderName: String, messageText: String) {
        // Applies the same title filter as handleWhatsAppCalls.
        if (senderName.isNotEmpty() && messageText.isNotEmpty() && !senderName.contains("WhatsApp") && !senderName.contains(
                "whatsApp"
            )
        ) {
            when {
                // Matches the literal English "new message", which also covers "new messages".
                // Call texts and missed-call titles are silenced, and everything else gets
                // new_whatsapp_from.
                messageText.contains("new message") -> {
                    speak(
                        getString(R.string.whatsapp_message_from) + senderName,
                        1
                    )
                }

                messageText.contains("Incoming video call") -> {}
                messageText.contains("Incoming voice call") -> {}
                messageText.contains("Checking for new messages") -> {}
                senderName.contains("Missed voice call") || senderName.contains("missed calls") || senderName.contains(
                    "missed voice calls"
                ) ||
                        senderName.contains("Missed video call") || senderName.contains("missed video calls") -> {}

                else -> {
                    speak(
                        getString(R.string.new_whatsapp_from) + senderName,
                        1
                    )
                }
            }
        }
    }

    /**
     * The prefix is read before the empty-sender check but is used only when message text is
     * enabled. For example, prefix P, sender "Ann" and text "hi" give P + you_have_message_from +
     * "Ann" + and_the_message_is + " hi".
     */
    private fun announceMessage(senderName: String, messageText: String) {
        val message: String
        val prefix = SharedPrefUtils.getInstance(this@MyNotificationService).getPrefix()
        if (senderName.isEmpty()) return
        message = if (SharedPrefUtils.getInstance(this@MyNotificationService)
                .isMessageTextEnabled()
        ) {
            prefix + getString(R.string.you_have_message_from) + senderName + getString(R.string.and_the_message_is) + " " + messageText
        } else
                getString(R.string.you_have_message_from) + senderName
        speak(message, 2)
    }

    // mode 1 is a WhatsApp announcement, mode 2 an SMS announcement that may be repeated
    @Suppress("DEPRECATION")
    private fun speak(message: String?, mode: Int) {
        // A null message is spoken as "", but the onDone replay passes the original message.
        val utterance = message ?: ""
        // Treated as a percentage of the music stream maximum, using integer division. For
        // example, volume 50 with a maximum of 15 gives 750 / 100 = 7.
        val volume =
            SharedPrefUtils.getInstance(this@MyNotificationService).getVolume()
        var speakListener: UtteranceProgressListener? = null
        // A replay listener is built only for SMS announcements. Mode 1 never repeats.
        if (mode == 2) {
            speakCount = 0
            speakListener = object : UtteranceProgressListener() {
                override fun onStart(utteranceId: String) {
                    Log.v("AmbLogs", "onStart")
                }

                override fun onDone(utteranceId: String) {
                    // speakCount is a service field reset for each SMS announcement. onDone re-speaks
                    // while it is 0 or 1, so at most two extra playbacks happen.
                    if (speakCount <= 1) {
                        tts?.speak(message, TextToSpeech.QUEUE_FLUSH, null, "utteranceId")
                        speakCount++
                    }
                }

                override fun onError(utteranceId: String) {
                    Log.v("AmbLogs", "onError")
                }
            }
        }
        // Stops any speech still playing from the previous engine, together with its listener.
        tts?.shutdown()
        // onInit runs asynchronously after construction. Speech, the language setting and the
        // volume change all wait for it.
        tts = TextToSpeech(this@MyNotificationService, object : TextToSpeech.OnInitListener {
            override fun onInit(status: Int) {
                // If init fails, or the language has missing data or is unsupported, nothing is
                // spoken.
                if (status == TextToSpeech.SUCCESS) {
                    val result =
                        tts?.setLanguage(Locale(SharedPrefUtils.getInstance(applicationContext).getLanguage()))
                    if (result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED) {
                        val audioManager =
                                this@MyNotificationService.getSystemService(AUDIO_SERVICE) as AudioManager
                        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                        // Changes the system music stream volume and does not restore it
                        // afterwards. Flag 0 shows no volume UI.
                        audioManager.setStreamVolume(
                            AudioManager.STREAM_MUSIC, (volume * maxVolume / 100),
                            0
                        )
                        tts?.speak(utterance, TextToSpeech.QUEUE_FLUSH, null, "utteranceId")
                        if (mode == 2) {
                            val isRepeat =
                                SharedPrefUtils.getInstance(this@MyNotificationService)
                                    .isRepeatEnabled()

                            // Without the repeat setting, an SMS announcement plays once.
                            if (isRepeat) tts?.setOnUtteranceProgressListener(speakListener)
                        }
                    }
                }
            }
        })
    }

    /**
     * Releases the engine so a pending onInit or replay has no tts left to use.
     */
    override fun onDestroy() {
        tts?.shutdown()
        tts = null
        super.onDestroy()
    }
}
