/*
 * Runs a daily do-not-disturb schedule built from two self-renewing alarms that both target this
 * receiver. A broadcast whose "dndMode" extra is "TURN_ON_DND" sets the doNotDisturb1 preference
 * to true when the everyday flag or today's weekday flag allows it. Any other mode clears the
 * preference. Each branch then schedules its own next firing under its own request code, one day
 * on, and stores that new time in the new intent's extra so the next broadcast can repeat the
 * step. The on and off chains never read each other's times; each carries its own in its own
 * extra.
 */
package sytanex.callernameannouncer.announcer.speaker.receivers

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import app.announcer.AnnouncerPreferences
import java.util.Calendar

class DNDReceiver : BroadcastReceiver() {
    /**
     * All four fields are reassigned during each onReceive call and are read only within that same
     * call.
     */
    private var settings: AnnouncerPreferences? = null
    private var alarmManager: AlarmManager? = null
    private var turnOnIntent: PendingIntent? = null
    private var turnOffIntent: PendingIntent? = null

    override fun onReceive(context: Context, intent: Intent) {
        Log.i("DND_RECEIVER_TAG", "onReceive: ")
        // A missing or unrecognised "dndMode", including null, falls through to the turn-off
        // branch below.
        val dndMode = intent.getStringExtra("dndMode")
        Log.i("DND_RECEIVER_TAG", "dndMode: $dndMode")

        val calendar = Calendar.getInstance()
        // The weekday comes from a Calendar in the device's default time zone. It is turned into
        // an English name used only to pick the matching "dND<Day>" preference key.
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)

        val currentDay = when (dayOfWeek) {
            Calendar.SUNDAY    -> "Sunday"
            Calendar.MONDAY    -> "Monday"
            Calendar.TUESDAY   -> "Tuesday"
            Calendar.WEDNESDAY -> "Wednesday"
            Calendar.THURSDAY  -> "Thursday"
            Calendar.FRIDAY    -> "Friday"
            Calendar.SATURDAY  -> "Saturday"
            else               -> "Unknown Day"
        }

        // Created before the branch split because both the turn-on and the turn-off paths write
        // through it.
        settings = AnnouncerPreferences(context)

        if (dndMode == "TURN_ON_DND") {
            Log.i("DND_RECEIVER_TAG", "turnOn: ")
            // The everyday flag overrides the per-day flags. When it is false, only today's
            // "dND<Day>" flag decides. A false day flag leaves doNotDisturb1 as it was rather than
            // setting it false.
            if (settings?.sharedPreferences?.getBoolean("doNotDisturbEveryday", false) == true) {
                settings?.setDoNotDisturb1(true)
            } else {
                when (currentDay) {
                    "Monday" -> {
                        Log.i("DND_RECEIVER_TAG", "Today is Monday: ")
                        if (settings?.sharedPreferences?.getBoolean("dNDMonday", false) == true) {
                            Log.i("DND_RECEIVER_TAG", "Today is Monday: DND Turned On")
                            settings?.setDoNotDisturb1(true)
                        }
                    }

                    "Tuesday" -> {
                        Log.i("DND_RECEIVER_TAG", "Today is Tuesday: ")
                        if (settings?.sharedPreferences?.getBoolean("dNDTuesday", false) == true) {
                            Log.i("DND_RECEIVER_TAG", "Today is Tuesday: DND Turned On")
                            settings?.setDoNotDisturb1(true)
                        }
                    }

                    "Wednesday" -> {
                        Log.i("DND_RECEIVER_TAG", "Today is Wednesday: ")
                        if (settings?.sharedPreferences?.getBoolean("dNDWednesday", false) == true) {
                            Log.i("DND_RECEIVER_TAG", "Today is Wednesday: DND Turned On")
                            settings?.setDoNotDisturb1(true)
                        }
                    }

                    "Thursday" -> {
                        Log.i("DND_RECEIVER_TAG", "Today is Thursday: ")
                        if (settings?.sharedPreferences?.getBoolean("dNDThursday", false) == true) {
                            Log.i("DND_RECEIVER_TAG", "Today is Thursday: DND Turned On")
                            settings?.setDoNotDisturb1(true)
                        }
                    }

                    "Friday" -> {
                        Log.i("DND_RECEIVER_TAG", "Today is Friday: ")
                        if (settings?.sharedPreferences?.getBoolean("dNDFriday", false) == true) {
                            Log.i("DND_RECEIVER_TAG", "Today is Friday: DND Turned On")
                            settings?.setDoNotDisturb1(true)
                        }
                    }

                    "Saturday" -> {
                        Log.i("DND_RECEIVER_TAG", "Today is Saturday: ")
                        if (settings?.sharedPreferences?.getBoolean("dNDSaturday", false) == true) {
                            Log.i("DND_RECEIVER_TAG", "Today is Saturday: DND Turned On")
                            settings?.setDoNotDisturb1(true)
                        }
                    }

                    "Sunday" -> {
                        Log.i("DND_RECEIVER_TAG", "Today is Sunday: ")
                        if (settings?.sharedPreferences?.getBoolean("dNDSunday", false) == true) {
                            Log.i("DND_RECEIVER_TAG", "Today is Sunday: DND Turned On")
                            settings?.setDoNotDisturb1(true)
                        }
                    }

                    else -> {}
                }
            }

            // ✅ Set alarm for the NEXT day
            val alarmStartTime = intent.extras?.getLong("alarmStartTime") ?: 0L
            // A missing "alarmStartTime" reads as 0, the epoch, which lies in the past.
            // getNextDayMillis then rebuilds it on today's date at the epoch's local hour and
            // minute, or on tomorrow's date if that time has passed.
            val nextOnMillis = getNextDayMillis(alarmStartTime)

            Log.i("DND_RECEIVER_TAG", "resetStartAlarm: $nextOnMillis")
            // Only the mode and the new start time are carried forward. Putting the next-day time
            // in the extra is what lets tomorrow's broadcast compute the day after, keeping the
            // chain going.
            val alarmIntentNew = Intent(context, DNDReceiver::class.java)
            alarmIntentNew.putExtra("dndMode", "TURN_ON_DND")
            alarmIntentNew.putExtra("alarmStartTime", getNextDayMillis(alarmStartTime))
            // Request code 7866 keeps the turn-on PendingIntent apart from the turn-off one
            // (7867). Both target this receiver with no action, and extras play no part when
            // PendingIntents are compared, so shared codes would make one chain overwrite the
            // other. FLAG_UPDATE_CURRENT replaces the stored extras with the new start time.
            turnOnIntent = PendingIntent.getBroadcast(
                context,
                7866,
                alarmIntentNew,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // This intent has no extras but the same target and request code as turnOnIntent.
            // Since extras are ignored in the comparison, cancelling it clears any alarm already
            // queued for the turn-on chain.
            val alarmIntent = PendingIntent.getBroadcast(
                context,
                7866,
                Intent(context, DNDReceiver::class.java),
                PendingIntent.FLAG_IMMUTABLE
            )
            alarmManager?.cancel(alarmIntent)

            // setExactAndAllowWhileIdle fires even in Doze. Where exact alarms are not permitted
            // it throws SecurityException, and the fallback sets an inexact alarm for the same
            // time, which the system may deliver later.
            try {
                if (turnOnIntent != null) {
                    alarmManager?.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        getNextDayMillis(alarmStartTime),
                        turnOnIntent!!
                    )
                }
            } catch (e: SecurityException) {
                if (turnOnIntent != null) {
                    alarmManager?.setAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        getNextDayMillis(alarmStartTime),
                        turnOnIntent!!
                    )
                }
            }
        } else {
            // The turn-off path has no weekday or everyday check. A day whose flag never turned
            // DND on still ends with doNotDisturb1 set to false.
            Log.i("DND_RECEIVER_TAG", "turnOff: ")
            settings?.setDoNotDisturb1(false)

            // ✅ Reset alarm for NEXT day
            val alarmEndTime = intent.extras?.getLong("alarmEndTime") ?: 0L
            val nextOffMillis = getNextDayMillis(alarmEndTime)
            Log.i("DND_RECEIVER_TAG", "resetEndAlarm: $nextOffMillis")
            val alarmIntentNew = Intent(context, DNDReceiver::class.java)
            alarmIntentNew.putExtra("dndMode", "TURN_OFF_DND")
            alarmIntentNew.putExtra("alarmEndTime", getNextDayMillis(alarmEndTime))
            turnOffIntent = PendingIntent.getBroadcast(
                context,
                7867,
                alarmIntentNew,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val alarmIntent = PendingIntent.getBroadcast(
                context,
                7867,
                Intent(context, DNDReceiver::class.java),
                PendingIntent.FLAG_IMMUTABLE
            )
            // Clears any queued turn-off alarm. It matches for the same reason as the turn-on
            // cancel: same target and request code, with extras ignored.
            alarmManager?.cancel(alarmIntent)

            try {
                if (turnOffIntent != null) {
                    alarmManager?.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        getNextDayMillis(alarmEndTime),
                        turnOffIntent!!
                    )
                }
            } catch (e: SecurityException) {
                if (turnOffIntent != null) {
                    alarmManager?.setAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        getNextDayMillis(alarmEndTime),
                        turnOffIntent!!
                    )
                }
            }
        }
    }

    /**
     * Returns the alarm time moved one day ahead when it falls on today's weekday,
     * keeping the alarm hour:minute
     */
    private fun getNextDayMillis(currentMillis: Long): Long {
        // Example: with a stored Monday 22:00 and today being Monday, the result is Tuesday 22:00.
        // A stored time on any other weekday keeps its date unless that moment has already passed.
        val alarmCalendar = Calendar.getInstance()
        // In the end only the stored weekday, hour and minute shape the result. The stored seconds
        // and milliseconds are never reset and carry through to the returned time.
        alarmCalendar.timeInMillis = currentMillis

        val alarmHour = alarmCalendar.get(Calendar.HOUR_OF_DAY)
        val alarmMinute = alarmCalendar.get(Calendar.MINUTE)

        val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        val nowHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        val nowMinute = Calendar.getInstance().get(Calendar.MINUTE)

        // ✅ Move to the next day if the alarm falls on today's weekday
        if (alarmCalendar.get(Calendar.DAY_OF_WEEK) == today) {
            // Calendar.add on DAY_OF_WEEK moves the date by one whole day, rolling into the next
            // month or year when needed.
            alarmCalendar.add(Calendar.DAY_OF_WEEK, 1)
        }

        alarmCalendar.set(Calendar.HOUR_OF_DAY, alarmHour)
        alarmCalendar.set(Calendar.MINUTE, alarmMinute)
        val now = Calendar.getInstance()
        // Example: take a stored Wednesday 07:00 from weeks back, read on a Friday at 09:00. It is
        // not today's weekday, so it stays in the past. It is moved onto Friday's date at 07:00,
        // which is still past, and then to Saturday 07:00. Had it been Friday 06:00, the result
        // would be Friday 07:00.
        if (!alarmCalendar.after(now)) {
            alarmCalendar.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH))
            if (!alarmCalendar.after(now)) {
                alarmCalendar.add(Calendar.DAY_OF_MONTH, 1)
            }
        }
        return alarmCalendar.timeInMillis
    }
}
