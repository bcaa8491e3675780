/*
 * Stops the announcer when the notification's action is tapped. It initialises the holder, stops
 * any running announcer, posts a stop request to AnnouncerHolder, and removes notification 12345.
 */
package sytanex.callernameannouncer.announcer.speaker.receivers

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import announcer.AnnouncerHolder
import notifications.NotificationHelper

/**
 * Handles the notification action button: notifies the announcer and
 * dismisses the notification.
 */
class NotificationActionReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Log.i("TIME_ANNOUNCER_TAG", "onReceive: ")
        // Runs before announcer is read. When announcer is still null, stop() is skipped by the
        // safe call.
        AnnouncerHolder.initialize(context)
        val service = AnnouncerHolder.announcer
        service?.stop()
        AnnouncerHolder.stopRequested.postValue(true)
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The helper is given the same NotificationManager before the cancel.
        NotificationHelper.notificationManager = notificationManager
        notificationManager.cancel(12345)
    }
}
