package navigation

import android.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.listeners.Cancellable
import app.ui.listeners2.DialogConfirmAction
import kotlin.jvm.internal.Ref

/**
 * Runs after the AdMob interstitial of the ringtone dialog: confirms the chosen ringtone the same
 * way DialogConfirmAction does on the Yandex path. kind 1 is CallAnnouncerFragment, 2
 * ContactItemFragment (DialogConfirmAction's kinds 0 and 1).
 */
class RingtoneCallback(
    private val dialog: AlertDialog,
    private val ref: Ref.ObjectRef<Cancellable?>,
    private val fragment: Fragment,
    private val activity: FragmentActivity,
    private val kind: Int
) : (String) -> Unit {
    override fun invoke(result: String) {
        DialogConfirmAction(dialog, ref, fragment, activity, kind - 1).onComplete()
    }
}
