/*
 * Closes the ringtone dialog on a click and cancels the held Cancellable. Both modes do the same,
 * and unlike the cancel listener, this one leaves the holder set.
 */
package app.ui.listeners2

import android.app.AlertDialog
import android.view.View
import app.listeners.Cancellable
import kotlin.jvm.internal.Ref

public class RingtoneClickListener(
    val dialog: AlertDialog,
    val ringtoneHolder: Ref.ObjectRef<Cancellable?>,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                dialog.dismiss()
                (ringtoneHolder.element as Cancellable?)?.cancel()
            }
            else -> {
                dialog.dismiss()
                (ringtoneHolder.element as Cancellable?)?.cancel()
            }
        }
    }
}
