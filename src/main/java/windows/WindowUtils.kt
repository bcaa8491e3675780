package windows

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window

/** Window helpers for the app's custom dialogs. */
object WindowUtils {
    /** Clears the dialog window's frame, so the custom layout's own rounded background shows. */
    @JvmStatic
    fun setBackgroundColor(kind: Int, window: Window) {
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
