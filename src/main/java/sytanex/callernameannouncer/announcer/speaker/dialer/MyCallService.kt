/*
 * Foreground service whose notification mirrors the call tracked in CallServiceNew.currentCall.
 * Each start command updates the stored caller name from the "phoneNumber" extra, then re-enters
 * the foreground with a freshly built notification under the same id. buildNotification fills a
 * custom layout with the name and a state label and shows accept or decline buttons for that
 * state. It also links those buttons and the notification body to CallTestActivity. When the call
 * is disconnected, or no call is tracked, a ServiceStopRunnable is posted to run one second later;
 * onDestroy drops every pending post.
 */
package sytanex.callernameannouncer.announcer.speaker.dialer

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.telecom.Call
import android.util.Log
import android.view.View
import android.widget.RemoteViews

import android.content.pm.ServiceInfo
import androidx.core.app.ServiceCompat
import androidx.core.app.NotificationCompat

import app.calltest.control.ServiceStopRunnable
import notifications.NotificationChannels

import sytanex.callernameannouncer.announcer.speaker.R


class MyCallService : Service() {

    /**
     * Handler() binds to the Looper of the thread that creates the service, so the delayed stop
     * runnables run there.
     */
    val handler = Handler()

    override fun onBind(intent: Intent?): IBinder? {
        return null // We don't provide binding, so return null
    }

    /**
     * The name persists across start commands and is replaced only by a non-empty extra.
     */
    var callerName = "Unknown Number"
    /**
     * Set once a DIALING state is seen and never cleared in this class. Afterwards a RINGING state
     * hides the accept button.
     */
    var isCalling = false

    override fun onDestroy() {
        super.onDestroy()
        // Drops every pending ServiceStopRunnable so none runs after the service is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // CallServiceNew puts the resolved caller name in this extra, not the raw number.
        val phoneNumber = intent?.getStringExtra("phoneNumber")
        if (intent != null) {
            if (phoneNumber != null) {
                if (phoneNumber.isNotEmpty()) {
                    callerName = phoneNumber
                    Log.i("NumberTAG", "onStartCommand: $callerName")
                }
            }
        }

        // A literal "null" string is normalized to the same fallback text as a failed lookup.
        if (callerName == "null") {
            callerName = "Unknown Number"
        }

        if (intent != null) {
            // CallServiceNew always sends false when it sends this extra, so only other senders
            // can trigger the stop here.
            if (intent.getBooleanExtra("stopSelf", false)) {
                stopSelf()
            }
        }
        // On API 29 and above the phone-call foreground type is declared. Id 2 is reused on every
        // start, so each command replaces the same notification instead of adding a new one.
        if (Build.VERSION.SDK_INT >= 29) {
            ServiceCompat.startForeground(this, 2, buildNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL)
        } else {
            startForeground(2, buildNotification())
        }

        return super.onStartCommand(intent, flags, startId)
    }


    fun buildNotification(): Notification {

        // The channel is created again on each build, and callChannel!! throws if prepare() left
        // it null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannels.prepare()
            val channel: NotificationChannel = NotificationChannels.callChannel!!
            getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
        }

        // Tapping the body opens CallTestActivity with update=true. Request codes 0, 1 and 2 keep
        // the three PendingIntents apart, because intents that differ only in extras would
        // otherwise share one PendingIntent and overwrite its extras.
        val pendInt: PendingIntent = Intent(
            this,
            CallTestActivity::class.java
        ).putExtra("update", true).let { notificationIntent ->
            PendingIntent.getActivity(
                this,
                0,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        val remoteViews = RemoteViews(this.packageName, R.layout.notifications_new_layout).apply {
            // The app name is the default title. Each listed state replaces it with the caller
            // name; other states, e.g. connecting, keep the app name and the layout's default
            // button visibility.
            setTextViewText(R.id.tvNameCallerN, getString(R.string.app_name))

            CallServiceNew.currentCall?.let {
                // Each branch sets the title, the state label and the button visibility as a
                // complete set, so a rebuild never keeps leftovers from a previous state.
                when (it.state) {
                    Call.STATE_DIALING -> {
                        setTextViewText(R.id.tvNameCallerN, callerName)
                        setTextViewText(R.id.tvStateN, "Calling")
                        isCalling = true
                        setViewVisibility(R.id.ivCallAcceptN, View.GONE)
                        setViewVisibility(R.id.ivCallDeclineN, View.VISIBLE)
                    }

                    Call.STATE_ACTIVE -> {
                        setTextViewText(R.id.tvNameCallerN, callerName)
                        setTextViewText(R.id.tvStateN, "Active")
                        setViewVisibility(R.id.ivCallAcceptN, View.GONE)
                        setViewVisibility(R.id.ivCallDeclineN, View.VISIBLE)
                    }

                    Call.STATE_HOLDING -> {
                        setTextViewText(R.id.tvNameCallerN, callerName)
                        setTextViewText(R.id.tvStateN, "Holding")
                        setViewVisibility(R.id.ivCallAcceptN, View.GONE)
                        setViewVisibility(R.id.ivCallDeclineN, View.VISIBLE)
                    }

                    Call.STATE_RINGING -> {
                        setTextViewText(R.id.tvNameCallerN, callerName)
                        setTextViewText(R.id.tvStateN, "Ringing")
                        // Once an outgoing dial has been seen, RINGING shows only decline.
                        // Otherwise both answer and decline are offered.
                        if (isCalling) {
                            setViewVisibility(R.id.ivCallAcceptN, View.GONE)
                            setViewVisibility(R.id.ivCallDeclineN, View.VISIBLE)
                        } else {
                            setViewVisibility(R.id.ivCallAcceptN, View.VISIBLE)
                            setViewVisibility(R.id.ivCallDeclineN, View.VISIBLE)
                        }
                    }

                    Call.STATE_DISCONNECTED -> {
                        setTextViewText(R.id.tvNameCallerN, callerName)
                        setViewVisibility(R.id.ivCallAcceptN, View.GONE)
                        setViewVisibility(R.id.ivCallDeclineN, View.GONE)
                        setTextViewText(R.id.tvStateN, "Disconnected")
                        // Every rebuild in this state posts another stop runnable, and onDestroy
                        // removes any still pending.
                        handler.postDelayed(ServiceStopRunnable(this@MyCallService, 0), 1000)
                    }

                    else -> {}
                }
            } ?: run {
                setTextViewText(R.id.tvNameCallerN, callerName)
                setViewVisibility(R.id.ivCallAcceptN, View.GONE)
                setViewVisibility(R.id.ivCallDeclineN, View.GONE)
                setTextViewText(R.id.tvStateN, "Disconnected")
                // No tracked call is treated like a disconnection: the buttons are hidden and the
                // stop is scheduled after 1000 ms.
                handler.postDelayed(ServiceStopRunnable(this@MyCallService, 1), 1000)
            }

            // Attach PendingIntents for buttons
            val acceptIntent =
                Intent(applicationContext, CallTestActivity::class.java).apply {
                    this.putExtra("answer", true)
                    // incomingNumber actually carries the stored caller name, which may be
                    // "Unknown Number".
                    this.putExtra("incomingNumber", callerName)
                }
            setOnClickPendingIntent(
                R.id.ivCallAcceptN,
                PendingIntent.getActivity(
                    this@MyCallService,
                    1,
                    acceptIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )

            val declineIntent =
                Intent(applicationContext, CallTestActivity::class.java).apply {
                    this.putExtra("reject", true)
                }
            setOnClickPendingIntent(
                R.id.ivCallDeclineN,
                PendingIntent.getActivity(
                    this@MyCallService,
                    2,
                    declineIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
        }

        val notification: Notification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The same custom view is used collapsed and expanded. Priority 1 is
            // NotificationCompat.PRIORITY_HIGH, which affects devices below API 26.
            NotificationCompat.Builder(this, "caller_name_announcer").apply {
                setCustomContentView(remoteViews)
                setCustomBigContentView(remoteViews)
                setSmallIcon(R.drawable.new_app_icon)
                setPriority(1)
                setContentIntent(pendInt)
            }.build()
        } else {
            // Below API 26 there are no channels, so the builder is created without a channel id.
            NotificationCompat.Builder(this).apply {
                setCustomContentView(remoteViews)
                setCustomBigContentView(remoteViews)
                setSmallIcon(R.drawable.new_app_icon)
                setPriority(1)
                setContentIntent(pendInt)
            }.build()
        }

        return notification
    }

    companion object {
        const val NONE = 0
    }
}
