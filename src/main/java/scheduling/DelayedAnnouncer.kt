package scheduling

import android.os.SystemClock

/**
 * Started by the time announcer just before it (re)sets an alarm: opens a settling window of the
 * given length (ms) while the new alarm is pending; [isActive] tells whether it is still open.
 */
object DelayedAnnouncer {
    @Volatile
    @JvmStatic
    var endsAt = 0L

    @JvmStatic
    fun start(delayMs: Long) {
        endsAt = SystemClock.elapsedRealtime() + delayMs
    }

    @JvmStatic
    fun isActive(): Boolean = SystemClock.elapsedRealtime() < endsAt
}
