package utils

import android.app.Activity

object ActivityUtils {
    /** True while the activity is neither finishing nor destroyed, so a dialog can still be shown on it. */
    @JvmStatic
    fun isActivityActive(activity: Activity): Boolean = !activity.isFinishing && !activity.isDestroyed
}
