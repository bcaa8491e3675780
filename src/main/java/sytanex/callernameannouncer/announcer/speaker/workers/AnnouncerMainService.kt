package sytanex.callernameannouncer.announcer.speaker.workers

import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import notifications.NotificationHelper
import sytanex.callernameannouncer.announcer.speaker.R

/**
 * Foreground start for the time announcement: TTSWorker starts it just before speaking. It posts
 * the "announcing" notification (id 12345) and leaves it detached, so TTSWorker.shutdown removes
 * it when the announcement ends.
 */
class AnnouncerMainService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        NotificationHelper.createNotificationChannel(applicationContext)
        val notification = NotificationCompat.Builder(this, NotificationHelper.CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle("Time Announcer")
            .setContentText("Announcing Time...")
            .build()
        startForeground(NotificationHelper.NOTIFICATION_ID, notification)
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_DETACH)
        stopSelf(startId)
        return START_NOT_STICKY
    }
}
