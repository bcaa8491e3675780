/*
 * Posts the ongoing announcement notification on a low-importance channel. The channel is created
 * and the NotificationManager cached on first use. Every call uses the same notification id, so a
 * new announcement replaces the shown one instead of stacking.
 */
package notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import sytanex.callernameannouncer.announcer.speaker.receivers.NotificationActionReceiver

/**
 * The "announcing" notification every announcer shows while it speaks (id 12345, cancelled when
 * the announcement ends). Its Stop action goes to NotificationActionReceiver.
 */
object NotificationHelper {
    const val CHANNEL_ID = "announcer_channel"
    const val NOTIFICATION_ID = 12345

    @JvmStatic
    var notificationManager: NotificationManager? = null

    @JvmStatic
    fun createNotificationChannel(context: Context) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager = manager
        // Channels exist only from API 26. Below that, the manager is still cached and
        // NotificationCompat ignores the channel id.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "Announcements", NotificationManager.IMPORTANCE_LOW)
            )
        }
    }

    /** [type] names the announcer ("call", "sms", "wa", "battery", "time", "weather"). */
    @JvmStatic
    fun showNotification(icon: Int, context: Context, title: String, text: String, type: String) {
        // On first use this creates the channel, which also assigns notificationManager before the
        // non-null assertion reads it.
        val manager = notificationManager ?: run {
            createNotificationChannel(context)
            notificationManager!!
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent, and
        // its type extra is overwritten with the latest announcer.
        val stopIntent = PendingIntent.getBroadcast(
            context, 0,
            Intent(context, NotificationActionReceiver::class.java).putExtra("type", type),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(icon)
            .setContentTitle(title)
            .setContentText(text)
            .setOngoing(true)
            .addAction(icon, "Stop", stopIntent)
            .build()
        manager.notify(NOTIFICATION_ID, notification)
    }
}
