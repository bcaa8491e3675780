/*
 * Runs a daily spoken time announcement at a chosen wall-clock time. With announceEveryDay on,
 * every broadcast speaks. Otherwise only the first speaks and sets announcedToday, so later ones
 * stay silent. Speaking enqueues a TTSWorker and calls resetAlarm, which schedules this receiver
 * at the time from nextAlarmTime and passes that timestamp on in the "alarmTime" extra. A
 * broadcast that does not speak sets no new alarm.
 */
package sytanex.callernameannouncer.announcer.speaker.receivers

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.workDataOf
import sytanex.callernameannouncer.announcer.speaker.workers.TTSWorker
import app.announcer.AnnouncerPreferences
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class AlarmReceiver1 : BroadcastReceiver() {
    private var prefs: AnnouncerPreferences? = null
    var alarmManager: AlarmManager? = null
    var pendingIntent: PendingIntent? = null


    @SuppressLint("ServiceCast")
    override fun onReceive(context: Context, intent: Intent) {
        Log.i("ALARM_RECEIVER_TAG", "onReceive1: ")
        prefs = AnnouncerPreferences(context)

        // True only on the first pass of the one-off mode. The flag is written before the work is
        // enqueued, so a repeat broadcast in that mode does nothing.
        val isCheckToday = prefs?.isAnnounceTime == true
                && prefs?.prefs?.getBoolean("announceEveryDay", false) == false
                && prefs?.prefs?.getBoolean("announcedToday", false) == false

        if (isCheckToday) {

            // Announce only once today
            prefs?.setAnnouncedToday(true);
        }

        if (isCheckToday || (prefs?.isAnnounceTime == true && prefs?.prefs?.getBoolean("announceEveryDay", false) == true)) {
            // Create a OneTimeWorkRequest
            val workRequest = OneTimeWorkRequest.Builder(TTSWorker::class.java)
                .setInputData(workDataOf("speakMessage" to TTSWorker.timeMessage(context)))
                .apply {
                    // When the expedited quota is used up, the request runs as ordinary work
                    // rather than failing.
                    setExpedited(
                        OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST
                    )
                }.build()

            // Get the instance of WorkManager and enqueue the request
            WorkManager.getInstance(context).enqueue(workRequest)


            resetAlarm(context, intent)
        }
    }



    private fun resetAlarm(context: Context, intent: Intent) {

        // Here the extra is an absolute timestamp, and only its time of day matters to
        // nextAlarmTime. A missing extra yields 0.
        val announcementTime = intent.extras?.getLong("alarmTime") ?: 0L

        val date = SimpleDateFormat("hh:mm a", Locale.getDefault()).format(Date(announcementTime))
        Log.i("TIME_ANNOUNCER_TAG", "resetAlarm: $date")


        val alarmIntent1 = Intent(context, AlarmReceiver1::class.java).apply {
            // Each run hands the following run its own timestamp. FLAG_UPDATE_CURRENT replaces the
            // extra on an existing PendingIntent with code 12305.
            putExtra("alarmTime", nextAlarmTime(alarmTimeInMillis = announcementTime))
        }
        pendingIntent =
            PendingIntent.getBroadcast(context, 12305, alarmIntent1, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val pendingIntent1 = PendingIntent.getBroadcast(
            context,
            12305, // Use the same request code as when you set the alarm
            Intent(
                context,
                AlarmReceiver1::class.java
            ),
            PendingIntent.FLAG_IMMUTABLE
        )


        // Matching ignores extras, so this finds the pending alarm with code 12305 and clears it
        // before the new one is set.
        alarmManager?.cancel(pendingIntent1)

        // If exact alarms are refused, the SecurityException is caught and an inexact alarm is set
        // for the same time.
        try {
            if (pendingIntent != null) {
                alarmManager?.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    nextAlarmTime(alarmTimeInMillis = announcementTime),
                    pendingIntent!!
                )
            }
        } catch (e: SecurityException) {
            if (pendingIntent != null) {
                alarmManager?.setAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    nextAlarmTime(alarmTimeInMillis = announcementTime),
                    pendingIntent!!
                )
            }
        }
    }

    companion object {
        /**
         * One day is added when the stored alarm falls on today's weekday, then further days until
         * the time is in the future. For example, Mon 08:30 becomes Tue 08:30 if run on a Monday.
         */
        fun nextAlarmTime(alarmTimeInMillis: Long): Long {
            // Only hour and minute are re-set, so the stored seconds and milliseconds carry over.
            val alarmCalendar = Calendar.getInstance()
            alarmCalendar.timeInMillis = alarmTimeInMillis

            val alarmDayOfWeek = alarmCalendar.get(Calendar.DAY_OF_WEEK)
            val alarmHour = alarmCalendar.get(Calendar.HOUR_OF_DAY)
            val alarmMinute = alarmCalendar.get(Calendar.MINUTE)

            val currentCalendar = Calendar.getInstance()

            val currentDayOfWeek = currentCalendar.get(Calendar.DAY_OF_WEEK)
            val currentHour = currentCalendar.get(Calendar.HOUR_OF_DAY)
            val currentMinute = currentCalendar.get(Calendar.MINUTE)

            // Check if the alarm day is the same as the current day
            if (alarmDayOfWeek == currentDayOfWeek) {
                // Same day: move the alarm to the next day
                alarmCalendar.add(Calendar.DAY_OF_WEEK, 1)
            }

            // Keep the alarm's original hour and minute
            alarmCalendar.set(Calendar.HOUR_OF_DAY, alarmHour)
            alarmCalendar.set(Calendar.MINUTE, alarmMinute)

            // Adds whole days until the time is strictly after now. Stored Thu 08:30 with now Thu
            // 08:30:05 gives Fri 08:30 from the weekday bump, with no loop pass. Stored Tue 08:30
            // two days back with now Thu 10:00 steps through Wed and Thu to Fri 08:30.
            while (alarmCalendar.timeInMillis <= currentCalendar.timeInMillis) {
                alarmCalendar.add(Calendar.DAY_OF_YEAR, 1)
            }

            return alarmCalendar.timeInMillis
        }
    }
}
