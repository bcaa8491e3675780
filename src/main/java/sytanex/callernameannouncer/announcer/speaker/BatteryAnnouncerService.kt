/*
 * Runs as a foreground service that tracks charger and battery broadcasts and keeps a custom
 * notification showing charge state, level and temperature. It speaks low-battery or battery-full
 * messages through text-to-speech and can flash the camera torch while it does. onStartCommand
 * builds the notification and registers the battery receiver. checkBattery then uses the
 * batteryLevel and chargingStatus fields to refresh that notification, and it checks preferences,
 * ringer mode and do-not-disturb to decide whether to announce. Each announcement replaces the
 * shared static TextToSpeech, may launch a torch coroutine and sets the shared announcing flag
 * that checkBattery tests. onStopTts and onDestroy stop speech and torch, and onDestroy also
 * unregisters both receivers and cancels notification 1.
 */
package sytanex.callernameannouncer.announcer.speaker

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.camera2.CameraManager
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.util.Log
import android.widget.RemoteViews
import app.announcer.support.AudioFocusListener
import app.announcer.support.BatteryTtsInitListener
import app.announcer.support.ChargerReceiver
import app.announcer.support.FlashLoopCoroutine
import app.announcer.support.ServiceResetRunnable
import app.announcer.support.TorchHost
import androidx.core.app.NotificationCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import notifications.NotificationHelper
import app.announcer.AnnouncerPreferences
import announcer.AnnouncerHolder
import announcer.AnnouncerPreferencesOwner

/**
 * Acts as TorchHost by exposing cameraManager, cameraId, state, flashCount and setTorchMode, and
 * as AnnouncerPreferencesOwner through settings. onCreate makes this instance
 * AnnouncerHolder.listener.
 */
class BatteryAnnouncerService : Service(), AnnouncerPreferencesOwner, TorchHost {

    /**
     * Companion values belong to the process rather than one service instance, so a restarted
     * service sees what the previous instance left until it overwrites them.
     */
    companion object {
        /**
         * At most one engine is referenced here. Each announce path stops and shuts down the
         * previous one before assigning a new one, while onStopTts and onDestroy shut it down but
         * leave the reference in place.
         */
        @JvmField
        var tts: TextToSpeech? = null
        /**
         * Set in onDestroy and cleared in onStartCommand. While it is true, checkBattery does not
         * re-post notification 1, so an update arriving after teardown cannot bring the
         * notification back.
         */
        var destroyed: Boolean = false
        /**
         * Filled by startForegroundNotification. If that lookup fails it stays null, and the
         * null-aware calls in checkBattery and onDestroy then skip posting and cancelling.
         */
        var notificationManager: NotificationManager? = null
        var notificationView: RemoteViews? = null

        /**
         * Shown unformatted when the notification is first built, and with two decimals on each
         * checkBattery refresh. For example, 31.5 becomes "31.50 °C" under an English locale.
         */
        var temperature: Double = 0.0

        /**
         * Kept so checkBattery can rebuild and re-post the same notification id 1 with the updated
         * RemoteViews instead of creating a new builder.
         */
        var builder: NotificationCompat.Builder? = null
        /**
         * Set true at the start of both announce methods, and checkBattery skips all announcing
         * while it is true. Nothing in this class sets it back to false.
         */
        @JvmField
        var announcing = false

        /**
         * Passing a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast only returns the
         * last battery intent; nothing stays registered.
         */
        fun isCharging(context: Context): Boolean {
            val intent = context.registerReceiver(
                null,
                IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            )
            // A missing intent or missing extra yields -1, which matches neither status below, so
            // the method returns false.
            val status = intent?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
            // Full counts as charging. That is why the battery-full message requires this to be
            // true even when the level is already 100.
            return (status == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status == BatteryManager.BATTERY_STATUS_FULL)
        }


    }

    /**
     * The second argument is the only thing that differs between the two receivers. powerReceiver
     * is registered on the service in onCreate, and batteryReceiver on the application context in
     * startForegroundNotification. Each must be unregistered on the same context it was registered
     * with.
     */
    val powerReceiver = ChargerReceiver(this, 0)
    val batteryReceiver = ChargerReceiver(this, 1)

    /**
     * Used as a percentage in checkBattery. A value of 99 or above counts as full, and a value at
     * or below the low-battery threshold counts as low.
     */
    var batteryLevel: Int = 0
    var chargingStatus: String = ""
    override var settings: AnnouncerPreferences? = null

    /**
     * Starts at 1 and is put back to 1 in onDestroy.
     */
    override var state: Int = 1
    /**
     * Uses the battery-specific flash count from settings, or 1 when settings or that value is
     * null.
     */
    override val flashCount get() = settings?.noOfFlashBattery ?: 1


    /**
     * The service is only started, never bound, so a bind attempt throws.
     */
    override fun onBind(intent: Intent): IBinder? {
        // TODO: Return the communication channel to the service.
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun onCreate() {
        super.onCreate()
        // AnnouncerHolder is reset before init and before this instance becomes its listener, and
        // onDestroy resets it again, bracketing this instance's lifetime.
        AnnouncerHolder.reset()

        val context = applicationContext
        AnnouncerHolder.init(context)
        AnnouncerHolder.listener = this

        // Only connect and disconnect events go to powerReceiver; level and status changes reach
        // batteryReceiver through its own filter.
        val powerFilter = IntentFilter()
        powerFilter.addAction(Intent.ACTION_POWER_CONNECTED)
        powerFilter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        registerReceiver(powerReceiver, powerFilter)

    }



    override fun onDestroy() {
        super.onDestroy()
        AnnouncerHolder.reset()
        destroyed = true
        // Matches the registration in onCreate, which used the service context.
        unregisterReceiver(powerReceiver)

        // Shutdown errors are only logged, so the torch, receiver and notification cleanup below
        // still runs.
        try {
            if (tts != null) {
                tts!!.stop()
                tts!!.shutdown()

            }
        } catch (e: Exception) {
            Log.e("AmbLogs", "onDestroy: ${e.message}")
        }

        // The torch is switched off before cameraId and cameraManager are cleared, because
        // setTorchMode does nothing once either is null. Reversing the order could leave the torch
        // lit.
        state = 1
        torchJob?.cancel(null)
        torchJob = null
        setTorchMode(false)
        cameraId = null
        cameraManager = null

        // Unregistering a receiver that was never registered throws IllegalArgumentException. That
        // happens when startForegroundNotification never ran or failed before registering, and the
        // exception is logged here.
        try {
            // The battery receiver is registered on the application context
            applicationContext.unregisterReceiver(batteryReceiver)
        } catch (e: Exception) {
            Log.e("AmbLogs", "Exception: unregister receiver: " + e.message)
        }

        try {
            // Removes the foreground notification, which uses id 1.
            notificationManager?.cancel(1)
        } catch (e: Exception) {
            Log.e("AmbLogs", "onDestroy: Exception " + e.message)
        }
    }

    /**
     * Set only by startFlashing and cleared on teardown or on any torch error. setTorchMode acts
     * only while both this and cameraId are non-null.
     */
    override var cameraManager: CameraManager? = null
    override var cameraId: String? = null

    override fun onStopTts() {
        val context = applicationContext
        // A fresh manager is looked up rather than using the companion one, and it is handed to
        // NotificationHelper before notification 12345 is cancelled.
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        NotificationHelper.notificationManager = manager
        manager.cancel(12345)

        // Same order as in onDestroy: cancel the flashing coroutine first so it cannot switch the
        // torch back on, then turn the torch off while the camera fields are still set.
        torchJob?.cancel(null)
        torchJob = null
        setTorchMode(false)
        cameraId = null
        cameraManager = null
        try {
            if (tts != null) {
                tts!!.stop()
                tts!!.shutdown()

            }
        } catch (e: java.lang.Exception) {
            Log.e("AmbLogs", "onStopTTS: " + e.message)
        }
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        super.onStartCommand(intent, flags, startId)
        // A null intent is returned without going to the foreground or changing destroyed. The
        // system passes null when it restarts a sticky service.
        if (intent == null) {
            return START_REDELIVER_INTENT
        }
        // Re-enables notification updates in checkBattery after an earlier onDestroy set the flag.
        destroyed = false

        try {
            // Failures are logged and the service still returns START_STICKY, so a failed
            // notification build does not stop the start.
            this.startForegroundNotification()
        } catch (e: java.lang.Exception) {
            Log.e("AmbLogs", "onStartCommand: " + e.message)
        }
        return START_STICKY
    }

    fun startForegroundNotification() {
        // A failed lookup leaves null. The channel creation below is then skipped, but the builder
        // and startForeground still run.
        notificationManager = try {
            getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager
        } catch (e: Exception) {
            Log.e("AmbLogs", "notification manager: " + e.message)
            null
        }
        // The channel id must match the one passed to NotificationCompat.Builder below. Creating a channel that already
        // exists does not replace it, so repeated starts keep the first name and importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance keeps this ongoing status notification from making a sound.
            val channel = NotificationChannel(
                "com.ixvolix.battery.announcer.service",
                "Battery Announcer",
                NotificationManager.IMPORTANCE_LOW
            )
            notificationManager?.createNotificationChannel(channel)
        }
        try {
            // A new RemoteViews is built on every start and stored in the companion. checkBattery
            // edits this instance, so later refreshes reach the newest notification.
            notificationView = RemoteViews(
                this.packageName,
                R.layout.battery_service_layout
            )
            if (notificationView != null) {
                notificationView!!.setTextViewText(
                    R.id.tvChargingStatus,
                    " - $chargingStatus"
                )
                notificationView!!.setTextViewText(
                    R.id.tvTemperature,
                    getString(R.string.temp) + " " + temperature + " °C"
                )

                notificationView!!.setTextViewText(
                    R.id.tvCurrent,
                    getString(R.string.charge) + " " + batteryLevel + "%"
                )

            }
            // The extra tells MainActivity which announcer opened it. FLAG_ACTIVITY_SINGLE_TOP
            // delivers the intent to an activity already on top instead of stacking a new copy.
            val intent = Intent(this, MainActivity::class.java)
            val bundle = Bundle()
            bundle.putString("announcing", "battery")
            intent.putExtras(bundle)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            // FLAG_IMMUTABLE is required from Android 12 onward. FLAG_UPDATE_CURRENT replaces the
            // extras of an existing pending intent with request code 0.
            val notificationIntent = PendingIntent.getActivity(
                this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val batteryBuilder =
                NotificationCompat.Builder(applicationContext, "com.ixvolix.battery.announcer.service")
            // The same view is set for both collapsed and expanded layouts, so both show the same
            // three lines.
            batteryBuilder.setSmallIcon(R.drawable.ic_battery_low)

            batteryBuilder.setCustomContentView(notificationView)
            batteryBuilder.setCustomBigContentView(notificationView)
            // The notification stays after it is tapped; only onDestroy cancels it.
            batteryBuilder.setAutoCancel(false)

            batteryBuilder.setContentIntent(notificationIntent)
            batteryBuilder.setCategory("service")
            // Stored before startForeground so checkBattery can re-post with it even if a later
            // line in this block throws.
            builder = batteryBuilder
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val notification: Notification? = batteryBuilder.build()
                if (notification != null) {
                    startForeground(1, notification)
                }
            } else {
                // startForeground must come soon after the service is started in the foreground,
                // or the system stops the service. Both branches use id 1, the id checkBattery
                // later updates.
                startForeground(1, batteryBuilder.build())
            }
            // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current battery state
            // right after registering. This is inside the try, so any earlier exception skips the
            // registration.
            applicationContext.registerReceiver(
                batteryReceiver,
                IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            )
        } catch (e: java.lang.Exception) {
            Log.e("AmbLogs", "Exception: registerReceiver: " + e.message)
        }

    }

    /**
     * Does nothing unless startFlashing has filled both camera fields, so calls made after
     * teardown are harmless no-ops.
     */
    override fun setTorchMode(enabled: Boolean) {
        try {
            if (cameraManager != null && cameraId != null) {
                cameraManager!!.setTorchMode(cameraId!!, enabled)
            }
        } catch (e: java.lang.Exception) {
            // After any camera error both fields are cleared. Later torch calls then stop until
            // startFlashing looks the camera up again.
            this.cameraManager = null
            this.cameraId = null
            e.printStackTrace()
        }
    }



    /**
     * Holds the running flash loop so the next startFlashing, onStopTts and onDestroy can cancel
     * it.
     */
    var torchJob: Job? = null

    fun startFlashing() {
        // Any earlier loop is cancelled and the torch switched off first, so two loops never drive
        // the torch at once.
        torchJob?.cancel(null)
        torchJob = null
        setTorchMode(false)
        cameraId = null
        cameraManager = null

        cameraManager = getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            // The first camera id is used. An empty id list throws, which lands in the catch,
            // leaves both fields null and launches no loop.
            cameraId = cameraManager?.getCameraIdList()?.get(0)
            // The loop runs on the IO dispatcher in a new scope tied to no lifecycle.
            // FlashLoopCoroutine receives this service as host and the launched coroutine as its
            // scope, and only the torchJob reference can stop it.
            torchJob = CoroutineScope(Dispatchers.IO).launch { FlashLoopCoroutine(this@BatteryAnnouncerService).run(this) }

        } catch (e: Exception) {
            this.cameraManager = null
            this.cameraId = null
        }
    }

    /**
     * Asks for permanent media focus and returns true only on an immediate grant.
     */
    fun requestAudioFocus2(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val audioManager =
                getApplicationContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val result: Int

            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
            // Delayed focus is accepted, so the request can return AUDIOFOCUS_REQUEST_DELAYED.
            val audioFocusRequest: AudioFocusRequest? =
                AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setAudioAttributes(
                    audioAttributes
                )
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(
                        AudioFocusListener(
                            0
                        )
                    ).build()
            result = audioManager.requestAudioFocus(audioFocusRequest!!)

            // A delayed result matches neither branch and falls through to the final return false.
            when (result) {
                AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> {
                    return true
                }
                AudioManager.AUDIOFOCUS_REQUEST_FAILED -> {
                    return false
                }
            }
        } else {
            val audioManager =
                getApplicationContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // Before Android 8 the stream-based request is used, with code 1 passed to the
            // listener instead of 0.
            val resultRequested = audioManager.requestAudioFocus(
                AudioFocusListener(1),
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )
            return resultRequested == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        }
        return false
    }

    fun announceLowBattery(context: Context, message: String) {
        // Set before anything else, so checkBattery cannot start a second announcement while this
        // one is being set up.
        announcing = true

        // Preferences are loaded lazily from the application context on first use.
        if (settings == null) {
            val context = applicationContext
            settings = AnnouncerPreferences(context)
        }

        Log.i("TIME_ANNOUNCER_TAG", "speakMessage: ")
        if (settings != null) {
            // Flashing needs the battery announcer, flash alerts and flashOnBattery all enabled.
            // While do-not-disturb is reported on, it also needs isFlashDuringDnd.
            if (settings!!.isBatteryAnnouncer() && settings!!.isFlashAlerts()) {
                if (settings!!.prefs.getBoolean("flashOnBattery", false)) {
                    if (settings!!.isDoNotDisturb1()) {
                        if (settings!!.isFlashDuringDnd()) {
                            this.startFlashing()

                        }
                    } else {
                        this.startFlashing()
                    }

                }
            }
        }
        // The previous engine is shut down before a new one is assigned, so the old instance is
        // released rather than left running.
        try {
            if (tts != null) {
                tts!!.stop()
                tts!!.shutdown()
            }
        } catch (e: java.lang.Exception) {
            Log.e("AmbLogs", "speakMessage: " + e.message)
        }

        // Percent values are divided by 50, so 50 gives a rate of 1.0 and 100 gives 2.0. A value
        // of 3 gives 0.06, which is raised to 0.1 below. With no settings the element stays null.
        var pitch = Ref.ObjectRef<Number?>().apply {
            element = settings?.getPitchPercent()?.toFloat()?.div(50)
        }

        // If pitch < 0.1, set it to 0.1f
        if (pitch.element != null && pitch.element!!.toFloat() < 0.1) {
            pitch.element = 0.1f
        }

        // Scaled and floored exactly like pitch. For example, a speed of 25 percent becomes 0.5.
        val speed = Ref.ObjectRef<Number?>().apply {
            element = settings?.getSpeedPercent()?.toFloat()?.div(50)
        }

        // If speed < 0.1, set it to 0.1f
        if (speed.element != null && speed.element!!.toFloat() < 0.1) {
            speed.element = 0.1f
        }

        // Falls back to 1 when the key is missing, and is null only when settings is null.
        val numberOfBatteryAnnounce = settings?.prefs?.getInt("numberOfBatteryAnnounce", 1)

        // Starts at 0 and is shared with the init listener, which receives it together with the
        // repeat count.
        val batteryIntent = Ref.IntRef()
        // The listener receives everything needed to speak once the engine has initialised. The
        // final argument 1 marks this low-battery path, and the engine is selected by package
        // name.
        tts = TextToSpeech(
            /* context = */ context,
            /* listener = */ BatteryTtsInitListener(
                this@BatteryAnnouncerService, // 'this' inside class
                pitch,
                speed,
                context,
                message,
                batteryIntent,
                numberOfBatteryAnnounce,
                1
            ),
            /* engine = */ "com.google.android.tts"
        )

        // Posted on the main looper to run 5000 ms later, with the same code 1 the listener
        // received.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(ServiceResetRunnable(1), (5000).toLong())

    }

    /**
     * Follows the same steps as announceLowBattery, except the listener and the delayed runnable
     * receive 0 instead of 1.
     */
    fun announceBatteryFull(context: Context, message: String) {
        announcing = true

        if (settings == null) {
            val context = applicationContext
            settings = AnnouncerPreferences(context)
        }

        Log.i("TIME_ANNOUNCER_TAG", "speakMessage: ")
        if (settings != null) {
            if (settings!!.isBatteryAnnouncer() && settings!!.isFlashAlerts()) {
                if (settings!!.prefs.getBoolean("flashOnBattery", false)) {
                    if (settings!!.isDoNotDisturb1()) {
                        if (settings!!.isFlashDuringDnd()) {
                            this.startFlashing()
                        }
                    } else {
                        this.startFlashing()
                    }
                }
            }
        }
        try {
            if (tts != null) {
                tts!!.stop()
                tts!!.shutdown()
            }
        } catch (e: Exception) {
            Log.e("AmbLogs", "speakMessageFull: " + e.message)
        }

        var pitch = Ref.ObjectRef<Number?>().apply {
            element = settings?.getPitchPercent()?.toFloat()?.div(50)
        }

        // If pitch < 0.1, set it to 0.1f
        if (pitch.element != null && pitch.element!!.toFloat() < 0.1) {
            pitch.element = 0.1f
        }

        val speed = Ref.ObjectRef<Number?>().apply {
            element = settings?.getSpeedPercent()?.toFloat()?.div(50)
        }

        // If speed < 0.1, set it to 0.1f
        if (speed.element != null && speed.element!!.toFloat() < 0.1) {
            speed.element = 0.1f
        }

        val numberOfBatteryAnnounce = settings?.prefs?.getInt("numberOfBatteryAnnounce", 1)

        val batteryIntent = Ref.IntRef()
        // The final 0 distinguishes this battery-full call from the low-battery call, which passes
        // 1.
        tts = TextToSpeech(
            /* context = */ context,
            /* listener = */ BatteryTtsInitListener(
                this@BatteryAnnouncerService, // 'this' inside class
                pitch,
                speed,
                context,
                message,
                batteryIntent,
                numberOfBatteryAnnounce,
                0
            ),
            /* engine = */ "com.google.android.tts"
        )

        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(ServiceResetRunnable(0), (5000).toLong())
    }

    /**
     * Refreshes the notification from the current fields, then may announce when checkingPulg is
     * true and no announcement is active. The temperature line and re-post happen on every call.
     */
    fun checkBattery(context: Context, checkingPulg: Boolean) {
        // These view updates apply to the stored RemoteViews only. They appear on screen once the
        // builder is rebuilt and re-posted at the end of this method.
        notificationView?.setTextViewText(R.id.tvChargingStatus, " - $chargingStatus")
        notificationView?.setTextViewText(
            R.id.tvCurrent,
            getString(R.string.charge) + " " + batteryLevel + "%"
        )
        if (settings == null) {
            val context = applicationContext
            settings = AnnouncerPreferences(context)
        }
        val audioManager =
            getSystemService(Context.AUDIO_SERVICE) as AudioManager


        // Both checks below are evaluated on every eligible call, but announcing is set by the
        // first announcement. For that reason, full and low cannot both fire in one call.
        if (checkingPulg && !announcing) {
            // Outside do-not-disturb the full and low checks run directly. During do-not-disturb
            // they run only through the batteryDuringDND branch further down.
            if (settings != null && !settings!!.isDoNotDisturb1()) {
                if (settings != null && settings!!.prefs.getBoolean("batteryFull", false)) {
                    // Each ringer mode has its own switch: silent uses isBatterySilent, vibrate
                    // uses isBatteryVibrate and normal uses isBatteryRinger. Any other mode value
                    // announces nothing.
                    when (audioManager.ringerMode) {

                        AudioManager.RINGER_MODE_SILENT -> {
                            if (settings != null && settings!!.isBatterySilent()) {
                                // Treats 99 as full. For example, level 99 while charging or full
                                // status triggers the battery-full message, while level 98 does
                                // not.
                                if (batteryLevel >= 99) {
                                    // If corresponding preference is enabled AND battery is full, speak message
                                    if (isCharging(context)) {
                                        announceBatteryFull(
                                            context,
                                            getString(R.string.battery_full)
                                        )
                                    }
                                }
                            }
                        }

                        AudioManager.RINGER_MODE_VIBRATE -> {
                            if (settings != null && settings!!.isBatteryVibrate()) {
                                if (batteryLevel >= 99) {
                                    // If corresponding preference is enabled AND battery is full, speak message
                                    if (isCharging(context)) {
                                        announceBatteryFull(
                                            context,
                                            getString(R.string.battery_full)
                                        )
                                    }
                                }
                            }
                        }

                        AudioManager.RINGER_MODE_NORMAL -> {
                            if (settings != null && settings!!.isBatteryRinger()) {
                                if (batteryLevel >= 99) {
                                    // If corresponding preference is enabled AND battery is full, speak message
                                    if (isCharging(context)) {
                                        announceBatteryFull(
                                            context,
                                            getString(R.string.battery_full)
                                        )
                                    }
                                }
                            }
                        }

                    }
                }
                // The low check mirrors the full one but requires the charger to be disconnected.
                if (settings != null && settings!!.prefs.getBoolean("batteryLow", false)) {
                    when (audioManager.ringerMode) {

                        AudioManager.RINGER_MODE_SILENT -> {
                            if (settings != null && settings!!.isBatterySilent()) {

                                // The threshold comes from settings, with 15 used when no value
                                // comes back. For example, level 12 against 15 passes, so the
                                // message plays if not charging.
                                if (batteryLevel <= (settings?.getLowBatteryLevel() ?: 15)) {
                                    if (!isCharging(context)) {
                                        announceLowBattery(
                                            context,
                                            getString(R.string.battery_low)
                                        )
                                    }
                                }
                            }
                        }

                        AudioManager.RINGER_MODE_VIBRATE -> {
                            if (settings != null && settings!!.isBatteryVibrate()) {
                                if (batteryLevel <= (settings?.getLowBatteryLevel() ?: 15)) {
                                    if (!isCharging(context)) {
                                        announceLowBattery(
                                            context,
                                            getString(R.string.battery_low)
                                        )
                                    }
                                }
                            }
                        }

                        AudioManager.RINGER_MODE_NORMAL -> {
                            if (settings != null && settings!!.isBatteryRinger()) {
                                if (batteryLevel <= (settings?.getLowBatteryLevel() ?: 15)) {
                                    if (!isCharging(context)) {
                                        announceLowBattery(
                                            context,
                                            getString(R.string.battery_low)
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (settings != null && settings!!.prefs.getBoolean(
                    "batteryDuringDND",
                    false
                )
            ) {
                // Reached only while do-not-disturb is on and batteryDuringDND is set. The full
                // and low checks here use the same ringer-mode and level rules as the branch
                // above.
                if (settings != null && settings!!.prefs.getBoolean("batteryFull", false)) {
                    when (audioManager.ringerMode) {

                        AudioManager.RINGER_MODE_SILENT -> {
                            if (settings != null && settings!!.isBatterySilent()) {
                                if (batteryLevel >= 99) {
                                    // If corresponding preference is enabled AND battery is full, speak message
                                    if (isCharging(context)) {
                                        announceBatteryFull(
                                            context,
                                            getString(R.string.battery_full)
                                        )
                                    }
                                }
                            }
                        }

                        AudioManager.RINGER_MODE_VIBRATE -> {
                            if (settings != null && settings!!.isBatteryVibrate()) {
                                if (batteryLevel >= 99) {
                                    // If corresponding preference is enabled AND battery is full, speak message
                                    if (isCharging(context)) {
                                        announceBatteryFull(
                                            context,
                                            getString(R.string.battery_full)
                                        )
                                    }
                                }
                            }
                        }

                        AudioManager.RINGER_MODE_NORMAL -> {
                            if (settings != null && settings!!.isBatteryRinger()) {
                                if (batteryLevel >= 99) {
                                    // If corresponding preference is enabled AND battery is full, speak message
                                    if (isCharging(context)) {
                                        announceBatteryFull(
                                            context,
                                            getString(R.string.battery_full)
                                        )
                                    }
                                }
                            }
                        }

                    }
                }

                if (settings != null && settings!!.prefs.getBoolean("batteryLow", false)) {
                    when (audioManager.ringerMode) {

                        AudioManager.RINGER_MODE_SILENT -> {
                            if (settings != null && settings!!.isBatterySilent()) {
                                if (batteryLevel <= (settings?.getLowBatteryLevel() ?: 15)) {
                                    if (!isCharging(context)) {
                                        announceLowBattery(
                                            context,
                                            getString(R.string.battery_low)
                                        )
                                    }
                                }
                            }
                        }

                        AudioManager.RINGER_MODE_VIBRATE -> {
                            if (settings != null && settings!!.isBatteryVibrate()) {
                                if (batteryLevel <= (settings?.getLowBatteryLevel() ?: 15)) {
                                    if (!isCharging(context)) {
                                        announceLowBattery(
                                            context,
                                            getString(R.string.battery_low)
                                        )
                                    }
                                }
                            }
                        }

                        AudioManager.RINGER_MODE_NORMAL -> {
                            if (settings != null && settings!!.isBatteryRinger()) {
                                if (batteryLevel <= (settings?.getLowBatteryLevel() ?: 15)) {
                                    if (!isCharging(context)) {
                                        announceLowBattery(
                                            context,
                                            getString(R.string.battery_low)
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Formatted with the default locale, so some locales show a comma, for example "31,50 °C".
        val temperatureTxt = String.format(
            "%.2f",
            temperature
        ) + " °C"
        notificationView?.setTextViewText(
            R.id.tvTemperature,
            getString(R.string.temp) + " " + temperatureTxt
        )
        // Only the expanded view is set again, but both layouts share the same RemoteViews object,
        // so both show the edits.
        if (builder != null) {
            builder!!.setCustomBigContentView(notificationView)
        }
        // Skipped after onDestroy so a late battery update cannot re-post the cancelled
        // notification. A null manager or builder also skips the post.
        if (!destroyed) {
            try {
                notificationManager?.notify(1, builder?.build())
            } catch (e: java.lang.Exception) {
                Log.e(
                    "AmbLogs",
                    "updateNotificationNetwork: log from notification panel battery service line 96: -> " + e.message
                )
            }
        }
    }
}
