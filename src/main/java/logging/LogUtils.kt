package logging

import android.util.Log

object LogUtils {
    /** Logs message under the simple class name of source. */
    @JvmStatic
    fun log(source: Any, message: String) {
        Log.i(source.javaClass.simpleName, message)
    }
}
