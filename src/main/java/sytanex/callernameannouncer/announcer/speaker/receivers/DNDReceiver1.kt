/*
 * Turns on the app's do-not-disturb flag when a broadcast arrives and the saved schedule covers
 * today, then sets itself up to run again a day later. onReceive first checks the
 * 'doNotDisturbSpecific' switch. It then checks either the everyday switch or today's weekday
 * switch, and calls setDndEnabled(true) when one of them is on. Next it cancels any alarm for this
 * receiver under request code 7867 and sets a new one a day ahead. The new intent carries an
 * alarmEndTime moved forward by getNextAlarmTime, which maps a timestamp onto the next time its
 * weekday and clock time come round.
 */
package sytanex.callernameannouncer.announcer.speaker.receivers

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import r4.AppPreferences
import java.util.Calendar

class DNDReceiver1 : BroadcastReceiver() {
    /**
     * These fields are reassigned during onReceive: preferences on every call, the other two only
     * when the schedule switch is on.
     */
    var pendingIntent: PendingIntent? = null
    var alarmManager: AlarmManager? = null
    var preferences: AppPreferences? = null

    override fun onReceive(context: Context, intent: Intent) {
        val dayNumber = Calendar.getInstance()[Calendar.DAY_OF_WEEK]

        // DAY_OF_WEEK is always 1 to 7, so the else name never comes up; if it did, no branch
        // below would match and nothing would be enabled.
        val dayName = when (dayNumber) {
            Calendar.SUNDAY -> "Sunday"
            Calendar.MONDAY -> "Monday"
            Calendar.TUESDAY -> "Tuesday"
            Calendar.WEDNESDAY -> "Wednesday"
            Calendar.THURSDAY -> "Thursday"
            Calendar.FRIDAY -> "Friday"
            Calendar.SATURDAY -> "Saturday"
            else -> "Unknown Day"
        }
        preferences = AppPreferences(context)

        // When this switch is off or missing, the whole body is skipped, rescheduling included.
        // The everyday switch then takes precedence over the per-day switches.
        if (preferences?.sharedPreferences?.getBoolean("doNotDisturbSpecific",false) == true){
                Log.i("DND_RECEIVER_TAG", "turnOff: ")
            if(preferences?.sharedPreferences?.getBoolean("doNotDisturbEveryday",false) == true){
                Log.i("DND_RECEIVER_TAG", "Everyday: ")
                preferences?.setDndEnabled(true)
            }else{
                    // Only today's key, such as dNDMonday, is read. A missing key counts as false
                    // and leaves the flag untouched.
                    when (dayName) {
                    "Sunday" -> {
                        Log.i("DND_RECEIVER_TAG", "Today is Sunday: ")
                        if (preferences?.sharedPreferences?.getBoolean("dNDSunday",false) == true) {
                            Log.i("DND_RECEIVER_TAG", "Today is Sunday: DND Turned On")
                            preferences?.setDndEnabled(true)
                        }
                    }
                    "Monday" -> {
                        Log.i("DND_RECEIVER_TAG", "Today is Monday: ")
                        if (preferences?.sharedPreferences?.getBoolean("dNDMonday",false) == true) {
                            Log.i("DND_RECEIVER_TAG", "Today is Monday: DND Turned On")
                            preferences?.setDndEnabled(true)
                        }
                    }
                    "Tuesday" -> {
                        Log.i("DND_RECEIVER_TAG", "Today is Tuesday: ")
                        if (preferences?.sharedPreferences?.getBoolean("dNDTuesday",false) == true){
                            Log.i("DND_RECEIVER_TAG", "Today is Tuesday: DND Turned On")
                            preferences?.setDndEnabled(true)
                        }
                    }
                    "Wednesday" -> {
                        Log.i("DND_RECEIVER_TAG", "Today is Wednesday: ")
                        if (preferences?.sharedPreferences?.getBoolean("dNDWednesday",false) == true){
                            Log.i("DND_RECEIVER_TAG", "Today is Wednesday: DND Turned On")
                            preferences?.setDndEnabled(true)
                        }
                    }
                    "Thursday" -> {
                        Log.i("DND_RECEIVER_TAG", "Today is Thursday: ")
                        if (preferences?.sharedPreferences?.getBoolean("dNDThursday",false) == true) {
                            Log.i("DND_RECEIVER_TAG", "Today is Thursday: DND Turned On")
                            preferences?.setDndEnabled(true)
                        }
                    }
                    "Friday" -> {
                        Log.i("DND_RECEIVER_TAG", "Today is Friday: ")
                        if (preferences?.sharedPreferences?.getBoolean("dNDFriday",false) == true){
                            Log.i("DND_RECEIVER_TAG", "Today is Friday: DND Turned On")
                            preferences?.setDndEnabled(true)
                        }
                    }
                    "Saturday" -> {
                        Log.i("DND_RECEIVER_TAG", "Today is Saturday: ")
                        if (preferences?.sharedPreferences?.getBoolean("dNDSaturday",false) == true){
                            Log.i("DND_RECEIVER_TAG", "Today is Saturday: DND Turned On")
                            preferences?.setDndEnabled(true)
                        }
                    }
                }
            }

            // A missing extras bundle or key gives 0L, so getNextAlarmTime then works from the
            // epoch's local weekday and clock time.
            val scheduledDateTime = intent.extras?.getLong("alarmEndTime", 0L) ?: 0L
            Log.i("DND_RECEIVER_TAG", "resetEndAlarm: ${getNextAlarmTime(scheduledDateTime)}")

            // The moved-forward alarmEndTime rides on the next broadcast, so each firing passes
            // its successor the following weekly occurrence.
            val intent1 = Intent(context, DNDReceiver1::class.java)
            intent1.putExtra("dndMode", "TURN_OFF_DND")
            intent1.putExtra("alarmEndTime", getNextAlarmTime(scheduledDateTime))

            pendingIntent = PendingIntent.getBroadcast(
                context,
                7867,
                intent1,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

            // PendingIntent matching ignores extras, so this bare intent resolves to the same
            // PendingIntent as above. It has the same component and request code 7867, so cancel
            // clears any alarm already set for it.
            val index = Intent(context, DNDReceiver1::class.java)
            val pendingIntent1 = PendingIntent.getBroadcast(
                context,
                7867,
                index,
                PendingIntent.FLAG_IMMUTABLE
            )

            alarmManager?.cancel(pendingIntent1)

            // setExactAndAllowWhileIdle throws SecurityException where the exact-alarm permission
            // is not held; the fallback sets an inexact alarm instead. Both fire one day from now,
            // not at the computed alarmEndTime.
            try {
                pendingIntent?.let { alarmManager?.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, it) }
            } catch (e: SecurityException) {
                pendingIntent?.let { alarmManager?.setAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, it) }
            }

        }

    }

    companion object {
        /**
         * Returns the next moment after now that has autoTime's weekday, hour and minute. For
         * example, autoTime on a Monday at 22:30 with now on a Wednesday at 10:00 gives the Monday
         * five days later at 22:30.
         */
        @JvmStatic
        fun getNextAlarmTime(autoTime: Long): Long {
            val calendar3 = Calendar.getInstance()
            calendar3.timeInMillis = autoTime
            val today = calendar3.get(Calendar.DAY_OF_WEEK)
            val hourOfDay = calendar3.get(Calendar.HOUR_OF_DAY)
            val minute = calendar3.get(Calendar.MINUTE)
            val calendar2 = Calendar.getInstance()
            val todayHere = calendar2.get(Calendar.DAY_OF_WEEK)
            val hourOfDay2 = calendar2.get(Calendar.HOUR_OF_DAY)
            val minute2 = calendar2.get(Calendar.MINUTE)
            // The weekday and time of autoTime are kept in the locals while the calendar restarts
            // from now, so the shift below always counts forward from today.
            calendar3.timeInMillis = calendar2.timeInMillis
            if (today == todayHere) {
                // On the same weekday, a target equal to the current minute counts as passed:
                // target 22:30 at now 22:30 moves a full week ahead.
                if (hourOfDay < hourOfDay2 || hourOfDay == hourOfDay2 && minute <= minute2) {
                    calendar3.add(Calendar.DAY_OF_WEEK, 7)
                }
            } else if (today < todayHere) {
                // The target weekday is earlier in the week, so the calendar wraps into next week.
                // Monday (2) seen from Wednesday (4) adds 7 - 2 = 5 days.
                calendar3.add(Calendar.DAY_OF_WEEK, 7 - (todayHere - today))
            } else {
                calendar3.add(Calendar.DAY_OF_WEEK, today - todayHere)
            }
            // Setting the fields after the day shift lands the result exactly on autoTime's hour
            // and minute, with seconds and milliseconds cleared whatever the current ones were.
            calendar3.set(Calendar.HOUR_OF_DAY, hourOfDay)
            calendar3.set(Calendar.MINUTE, minute)
            calendar3.set(Calendar.SECOND, 0)
            calendar3.set(Calendar.MILLISECOND, 0)
            return calendar3.timeInMillis
        }
    }
}
