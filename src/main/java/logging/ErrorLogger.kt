package logging

import android.util.Log

/** Logs a caught exception under a tag, after the message prefix in [prefix]. */
object ErrorLogger {
    @JvmStatic
    fun log(e: Throwable, prefix: StringBuilder, tag: String) {
        prefix.append(e.message)
        Log.i(tag, prefix.toString())
    }

    @JvmStatic
    fun logError(e: Throwable, prefix: StringBuilder, tag: String) = log(e, prefix, tag)

    @JvmStatic
    fun logException(e: Throwable, prefix: StringBuilder, tag: String) = log(e, prefix, tag)

    @JvmStatic
    fun concat(first: String?, middle: String?, last: String?): String = "$first$middle$last"
}
