/*
 * Starts the weather announcement on each alarm and chains the next alarm. When "announceWeather"
 * in the "AmbAnnouncer" preferences is true, it enqueues a one-time WeatherWorker through
 * WorkManager. It then schedules another broadcast to itself at the next occurrence of the stored
 * hour:minute, passing that time in the "alarmTimeNew" extra so each firing can compute the one
 * after. When the preference is false, nothing is enqueued or scheduled, which ends the chain.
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
import sytanex.callernameannouncer.announcer.speaker.workers.WeatherWorker
import dagger.hilt.android.EntryPointAccessors
import di.WeatherReceiverEntryPoint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class WeatherReceiver : BroadcastReceiver() {
    /**
     * Both fields are set and read only inside the enabled branch of onReceive.
     */
    private var alarmManager: AlarmManager? = null
    private var alarmIntent: PendingIntent? = null

    /**
     * Double-checked locking: the volatile read lets later calls skip the lock, and the second
     * check inside the lock keeps two threads from both resolving the entry point.
     */
    @Volatile
    private var injected = false
    private val injectLock = Any()

    // Resolves the Hilt entry point once per receiver instance
    private fun injectDependencies(context: Context, intent: Intent) {
        if (injected) return
        synchronized(injectLock) {
            if (injected) return
            EntryPointAccessors.fromApplication(
                context.applicationContext,
                WeatherReceiverEntryPoint::class.java
            )
            injected = true
        }
    }

    override fun onReceive(context: Context, intent: Intent) {

        // Resolved before the preference check, so it runs even when weather announcements are
        // off.
        injectDependencies(context, intent)


        Log.i("WEATHER_ANNOUNCER_TAG", "onReceive: ")

        val sharedPref = context.getSharedPreferences("AmbAnnouncer", Context.MODE_PRIVATE)

        if (sharedPref.getBoolean("announceWeather", false)) {
            // The request has no input data and no constraints, so WorkManager may run it as soon
            // as it can.
            val workRequest = OneTimeWorkRequestBuilder<WeatherWorker>().build()
            WorkManager.getInstance(context).enqueue(workRequest)

            val alarmTime = intent.extras?.getLong("alarmTimeNew") ?: 0L
            // The formatted time is used only for the log line. "hh" gives a 12-hour clock with no
            // AM/PM marker.
            val sdf = SimpleDateFormat("hh:mm:ss", Locale.getDefault())
            val resultdate = Date(alarmTime)

            Log.i("WEATHER_ANNOUNCER_TAG", "resetAlarm: ${sdf.format(resultdate)}")

            val alarmIntentNew = Intent(context, WeatherReceiver::class.java)
            // The extra holds the next slot, so the following broadcast starts from that time and
            // not from the original one.
            alarmIntentNew.putExtra("alarmTimeNew", nextTimeMillis(alarmTime))
            alarmIntent = PendingIntent.getBroadcast(
                context,
                12376,
                alarmIntentNew,
                PendingIntent.FLAG_IMMUTABLE,
            )

            alarmManager =
                context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                12373,
                Intent(context, WeatherReceiver::class.java),
                PendingIntent.FLAG_IMMUTABLE
            )

            alarmManager?.cancel(pendingIntent)

            try {
                if (alarmIntent != null) {
                    // Exact delivery is allowed in Doze. If exact alarms are not permitted, the
                    // SecurityException path sets an inexact alarm for the same time instead.
                    alarmManager?.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        nextTimeMillis(alarmTime),
                        alarmIntent!!
                    )
                }
            } catch (e: SecurityException) {
                if (alarmIntent != null) {
                    alarmManager?.setAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        nextTimeMillis(alarmTime),
                        alarmIntent!!
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Given a time in millis (hour:minute), return the next valid one (today or next day).
         */
        fun nextTimeMillis(startMillis: Long): Long {
            // Only the hour and minute of startMillis are used; its date is ignored. Example with
            // a stored 07:30: if now is 07:10, the result is today 07:30:00.000. If now is
            // 07:30:40 or 08:15, it is tomorrow 07:30:00.000.
            val alarmCal = Calendar.getInstance().apply { timeInMillis = startMillis }
            val alarmHour = alarmCal.get(Calendar.HOUR_OF_DAY)
            val alarmMinute = alarmCal.get(Calendar.MINUTE)

            val now = Calendar.getInstance()
            val nowHour = now.get(Calendar.HOUR_OF_DAY)
            val nowMinute = now.get(Calendar.MINUTE)

            // If the alarm time has already passed today -> shift to tomorrow
            if (alarmHour < nowHour || (alarmHour == nowHour && alarmMinute <= nowMinute)) {
                // DAY_OF_YEAR addition rolls over into the next year after the last day of the
                // year.
                now.add(Calendar.DAY_OF_YEAR, 1)
            }

            now.set(Calendar.HOUR_OF_DAY, alarmHour)
            now.set(Calendar.MINUTE, alarmMinute)
            // Seconds and milliseconds are zeroed, so the alarm lands exactly on the minute.
            now.set(Calendar.SECOND, 0)
            now.set(Calendar.MILLISECOND, 0)

            return now.timeInMillis
        }
    }
}
