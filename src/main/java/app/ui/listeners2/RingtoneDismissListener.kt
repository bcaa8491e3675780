/*
 * Cancels the held ringtone Cancellable whenever its dialog is dismissed. An empty holder is
 * skipped, and because the reference is kept, repeated dismisses cancel it again.
 */
package app.ui.listeners2

import android.content.DialogInterface
import app.listeners.Cancellable
import kotlin.jvm.internal.Ref

public class RingtoneDismissListener(
    val mode: Int,
    val ringtoneHolder: Ref.ObjectRef<Cancellable?>
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        when (mode) {
            0 -> {
                (ringtoneHolder.element as Cancellable?)?.cancel()
            }
            else -> {
                (ringtoneHolder.element as Cancellable?)?.cancel()
            }
        }
    }
}
