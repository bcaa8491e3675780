/*
 * Repeats a spoken time announcement at a fixed interval. On each broadcast, when isAnnounceTime
 * is on, it enqueues a one-time TTSWorker with TTSWorker.timeMessage under "speakMessage". It then
 * reschedules itself for the interval after now. The interval rides in the "alarmTime" extra to
 * the next run. When the preference is off, nothing is enqueued and no further alarm is set, which
 * ends the chain.
 */
package sytanex.callernameannouncer.announcer.speaker.receivers

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import sytanex.callernameannouncer.announcer.speaker.workers.TTSWorker
import dagger.hilt.android.AndroidEntryPoint
import app.announcer.AnnouncerPreferences
import java.util.Calendar

@AndroidEntryPoint
class AlarmReceiver : BroadcastReceiver() {
    private var prefs: AnnouncerPreferences? = null
    var alarmManager: AlarmManager? = null
    var pendingIntent: PendingIntent? = null



    override fun onReceive(context: Context, intent: Intent) {
        Log.i("ALARM_RECEIVER_TAG", "onReceive: ")

        prefs = AnnouncerPreferences(context)
        if (prefs!!.isAnnounceTime) {

            val workRequest = OneTimeWorkRequestBuilder<TTSWorker>()
                .setInputData(workDataOf("speakMessage" to TTSWorker.timeMessage(context))).build()


            val workManager = WorkManager.getInstance(context)

            workManager.enqueue(workRequest)


            // Bundle.getLong returns 0 for a missing key, so the stored announcementTime is used
            // only when the intent has no extras at all. The value is an offset in milliseconds:
            // 900000 puts the next run 15 minutes after now.
            val announcementTime = intent.extras?.getLong("alarmTime") ?: prefs?.announcementTime ?: 0L


            Log.i("TIME_ANNOUNCER_TAG", "resetAlarm: $announcementTime")

            val alarmIntent1 = Intent(context, AlarmReceiver::class.java).apply {
                putExtra("alarmTime", announcementTime)
            }

            pendingIntent = PendingIntent.getBroadcast(context, 12303, alarmIntent1, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

            val alarmIntent = Intent(context, AlarmReceiver::class.java)
            val pendingIntent1 = PendingIntent.getBroadcast(
                context,
                12303, // Use the same request code as when you set the alarm
                alarmIntent,
                PendingIntent.FLAG_IMMUTABLE
            )

            // PendingIntent matching ignores extras, so this extra-less intent with code 12303
            // finds the alarm set by the previous run and clears it before rescheduling.
            alarmManager?.cancel(pendingIntent1)

            // An exact alarm throws SecurityException when the app may not schedule one, and the
            // catch sets an inexact alarm for the same time instead.
            try {
                if (pendingIntent != null) {
                    alarmManager?.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        Calendar.getInstance().timeInMillis + announcementTime,
                        pendingIntent!!
                    )
                }
            } catch (e: SecurityException) {
                if (pendingIntent != null) {
                    alarmManager?.setAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        Calendar.getInstance().timeInMillis + announcementTime,
                        pendingIntent!!
                    )
                }
            }

        }

    }
}
