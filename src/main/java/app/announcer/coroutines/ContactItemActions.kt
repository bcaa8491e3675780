/*
 * Runs one of three fragment actions chosen by kind when invoked as a no-argument function: 0
 * passes the back press to ContactItemFragment, 1 opens a ringtone picker dialog, and any other
 * value starts the save flow. In the picker, one Ref.ObjectRef holds the Cancellable adapter and
 * is handed to the row callback and to the cancel, dismiss and click listeners, so all of them see
 * the same adapter or the same null element.
 */
package app.announcer.coroutines

import ads.InterstitialAdHolder
import ads.InterstitialAdManager
import ads.ZoneUtils
import android.app.AlertDialog
import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listeners.Cancellable
import app.tasks.SnackbarUtils
import app.ui.listeners.DialogClickListener
import app.ui.listeners2.FragmentRefHolder
import app.ui.listeners2.RingtoneCancelListener
import app.ui.listeners2.RingtoneClickListener
import app.ui.listeners2.RingtoneDismissListener
import display.WindowUtils
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ContactItemFragment
import kotlin.jvm.internal.Ref

class ContactItemActions(
    private val fragment: ContactItemFragment, private val kind: Int
) : () -> Unit {
    override fun invoke() = execute()
    private fun execute() {
        when (kind) {
            0 -> ContactItemFragment.handleBackPress(fragment)
            1 -> {
                val dialogView = LayoutInflater.from(fragment.requireContext())
                    .inflate(R.layout.ringtone_selection_dialog, null)
                val materialDialog = AlertDialog.Builder(fragment.requireContext()).setView(dialogView).create()
                materialDialog.window?.setWindowAnimations(R.style.DialogAnimation)
                materialDialog.window?.let { WindowUtils.applyBackground(0, it) }
                materialDialog.show()
                // Starts empty and is filled only when the host activity is a MainActivity; with
                // any other host every listener below gets a holder whose element stays null.
                val ringtoneAdapter = Ref.ObjectRef<Cancellable?>()
                val recyclerView = dialogView.findViewById<RecyclerView>(R.id.rvRingtone)
                val activity = fragment.activity
                // With any other host no adapter is made and the list stays empty, yet the dialog
                // is already shown.
                if (activity is MainActivity) {
                    ringtoneAdapter.element = Cancellable(
                        activity, fragment.ringtoneItems
                    )
                    // The row callback gets the holder itself rather than the adapter, together
                    // with kind 1.
                    ringtoneAdapter.element?.callback = FragmentRefHolder(fragment, ringtoneAdapter, 1)
                    recyclerView.setLayoutManager(LinearLayoutManager(activity))
                    recyclerView.setAdapter(ringtoneAdapter.element)
                }
                materialDialog.setOnCancelListener(RingtoneCancelListener(1, ringtoneAdapter))
                materialDialog.setOnDismissListener(RingtoneDismissListener(1, ringtoneAdapter))
                val manageWatchList = dialogView.findViewById<TextView>(R.id.tvD2)
                // A layout without tvD2 is skipped here, leaving the dialog with no such click
                // action.
                if (manageWatchList != null) {
                    manageWatchList.setOnClickListener(RingtoneClickListener(materialDialog, ringtoneAdapter, 1))
                }
                dialogView.findViewById<TextView>(R.id.tvSE).setOnClickListener(
                    DialogClickListener(fragment, materialDialog, ringtoneAdapter, 5)
                )
            }

            else -> if (fragment.hasUnsavedChanges) {
                fragment.activity?.let { context ->
                    if (!ZoneUtils.isRussiaZone()) {
                        InterstitialAdManager.showAndLoadInterstitial(
                            context, ContactItemCallback(fragment, 0)
                        )
                    } else {
                        InterstitialAdHolder.showAdIfAllowed(
                            context, true, ContactItemDialogCallback(fragment, 0)
                        )
                    }
                }
            } else {
                // A fragment with no activity shows nothing, in this branch and the one above.
                fragment.activity?.let { context ->
                    SnackbarUtils.showMessage(context, R.string.no_changes_made, context, 0)
                }
            }
        }
    }
}
