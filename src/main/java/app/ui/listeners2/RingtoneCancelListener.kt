/*
 * Stops the shared ringtone Cancellable when its dialog is cancelled, then empties the holder so
 * other listeners sharing it find null; both modes behave alike.
 */
package app.ui.listeners2

import android.content.DialogInterface
import app.listeners.Cancellable
import kotlin.jvm.internal.Ref

public class RingtoneCancelListener(
    val mode: Int,
    val ringtoneHolder: Ref.ObjectRef<Cancellable?>
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        when (mode) {
            0 -> {
                (ringtoneHolder.element as Cancellable?)?.cancel()
                ringtoneHolder.element = null
            }
            else -> {
                (ringtoneHolder.element as Cancellable?)?.cancel()
                ringtoneHolder.element = null
            }
        }
    }
}
