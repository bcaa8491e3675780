package notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build

/** Channels of the app's call notification (MyCallService). */
object NotificationChannels {
    const val CALL_CHANNEL_ID = "caller_name_announcer"

    /** The ongoing-call channel, made by [prepare] (API 26+). */
    @JvmStatic
    var callChannel: NotificationChannel? = null
        private set

    @JvmStatic
    fun prepare() {
        if (Build.VERSION.SDK_INT >= 26 && callChannel == null) {
            callChannel = NotificationChannel(CALL_CHANNEL_ID, "Caller Name Announcer", NotificationManager.IMPORTANCE_HIGH)
                .apply { setSound(null, null) }
        }
    }
}
