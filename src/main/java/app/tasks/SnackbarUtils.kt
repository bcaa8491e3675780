package app.tasks

import android.content.Context
import android.widget.Toast

/**
 * Short messages for the announcer screens: (context, string id, context, duration) shows the
 * string as a toast (duration 0 short, 1 long). The second context is the one the caller already
 * holds; the first is used.
 */
object SnackbarUtils {
    @JvmStatic
    fun show(context: Context, resId: Int, owner: Context, duration: Int) {
        Toast.makeText(context, context.getString(resId), if (duration == 1) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showSnackbar(context: Context, resId: Int, owner: Context, duration: Int) = show(context, resId, owner, duration)

    @JvmStatic
    fun showMessage(context: Context, resId: Int, owner: Context, duration: Int) = show(context, resId, owner, duration)

    @JvmStatic
    fun showToast(context: Context, resId: Int, owner: Context, duration: Int) = show(context, resId, owner, duration)
}
