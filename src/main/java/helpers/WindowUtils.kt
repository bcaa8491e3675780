package helpers

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window

/** Window helpers for the app's custom dialogs. */
object WindowUtils {
    /** Clears the dialog window's frame, so the custom layout's own rounded background shows. */
    @JvmStatic
    fun applyBackground(kind: Int, window: Window) {
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    @JvmStatic
    fun setBackgroundColor(kind: Int, window: Window) = applyBackground(kind, window)

    @JvmStatic
    fun applyStyle(kind: Int, window: Window) = applyBackground(kind, window)

    @JvmStatic
    fun setStatusBarColor(kind: Int, window: Window) = applyBackground(kind, window)
}
