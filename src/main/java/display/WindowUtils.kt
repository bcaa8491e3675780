package display

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window

/** Window helpers for the app's custom dialogs (helpers.WindowUtils and windows.WindowUtils name this too). */
object WindowUtils {
    /** Clears the dialog window's frame, so the custom layout's own rounded background shows. */
    @JvmStatic
    fun applyBackgroundColor(kind: Int, window: Window) {
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    // The same under the names the callers use.
    @JvmStatic fun applyBackground(kind: Int, window: Window) = applyBackgroundColor(kind, window)
    @JvmStatic fun applyFlags(kind: Int, window: Window) = applyBackgroundColor(kind, window)
    @JvmStatic fun styleWindow(kind: Int, window: Window) = applyBackgroundColor(kind, window)
    @JvmStatic fun setStatusBarColor(kind: Int, window: Window) = applyBackgroundColor(kind, window)
    @JvmStatic fun setupWindow(kind: Int, window: Window) = applyBackgroundColor(kind, window)
    @JvmStatic fun setBackgroundColor(kind: Int, window: Window) = applyBackgroundColor(kind, window)
    @JvmStatic fun applyStyle(kind: Int, window: Window) = applyBackgroundColor(kind, window)
}
