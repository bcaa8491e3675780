/*
 * Confirms a ringtone chosen in a dialog, for the call announcer fragment (kind 0) or a contact
 * item fragment (any other kind). Both confirm paths dismiss the dialog, cancel and clear the
 * shared Cancellable slot, stop all ringtone items from playing, and compare the selected item's
 * list index, as text, with the stored id. A different index is stored and applied, and it marks
 * unsaved changes with the save button enabled; an equal one only shows a toast. The ad callbacks
 * differ only in how they handle InterstitialAdHolder.isLoadRequested.
 */
package app.ui.listeners2

import android.app.AlertDialog
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import ads.AdEventCallback
import ads.InterstitialAdHolder
import androidx.fragment.app.Fragment
import app.listeners.Cancellable
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.CallAnnouncerFragment
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ContactItemFragment
import kotlin.jvm.internal.Ref

/**
 * ref is a holder passed in from outside, so clearing its element here is seen by every other
 * holder of the same Ref; kind decides which fragment type the fragment is cast to.
 */
class DialogConfirmAction(
    private val dialog: AlertDialog,
    private val ref: Ref.ObjectRef<Cancellable?>,
    private val fragment: Fragment,
    private val context: FragmentActivity,
    private val kind: Int
) : AdEventCallback {
    /**
     * The interstitial was closed: clears the on-screen flag, then confirms as onComplete does.
     */
    override fun onAdDismissed() {
        when (kind) {
            0 -> {
                // The flag is reset before anything else, so it is cleared even if the cast or
                // first() below throws.
                InterstitialAdHolder.isLoadRequested = false
                dialog.dismiss()
                // Cancel, then null, so the held Cancellable is cancelled once and a later
                // callback finds nothing left to cancel.
                ref.element?.cancel()
                ref.element = null

                // The cast throws ClassCastException if kind 0 is paired with any fragment other
                // than CallAnnouncerFragment.
                val f = fragment as CallAnnouncerFragment
                f.ringtoneItems.forEach {
                    it.isPlaying = false
                }
                // first() throws NoSuchElementException when no item is selected; if several are
                // selected, the earliest one wins.
                val selectedItem = f.ringtoneItems.first { it.isSelected }
                // The id is the selected item's index as a string: picking the third item gives
                // "2", and if ringtoneId is already "2" only the already-set toast appears.
                if (f.ringtoneId != f.ringtoneItems.indexOf(selectedItem).toString()) {
                    f.ringtoneId = f.ringtoneItems.indexOf(selectedItem).toString()
                    Toast.makeText(
                        context,
                        f.getString(R.string.ringtone_selected_successfully),
                        Toast.LENGTH_SHORT
                    ).show()
                    // selectRingtone receives the id after it is stored; the unsaved flag and the
                    // enabled save button then let the user persist it.
                    f.selectRingtone(f.ringtoneId)
                    f.hasUnsavedChanges = true
                    f.setSaveButtonEnabled( true)
                } else {
                    Toast.makeText(
                        context,
                        f.getString(R.string.this_ringtone_is_already_set),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            else -> {
                InterstitialAdHolder.isLoadRequested = false
                dialog.dismiss()
                ref.element?.cancel()
                ref.element = null

                // This cast throws unless a non-zero kind is paired with a ContactItemFragment.
                val f = fragment as ContactItemFragment
                f.ringtoneItems.forEach {
                    it.isPlaying = false
                }
                val selectedItem = f.ringtoneItems.first { it.isSelected }
                if (f.selectedRingtoneId != f.ringtoneItems.indexOf(selectedItem).toString()) {
                    f.selectedRingtoneId = f.ringtoneItems.indexOf(selectedItem).toString()
                    Toast.makeText(
                        context,
                        f.getString(R.string.ringtone_selected_successfully),
                        Toast.LENGTH_SHORT
                    ).show()
                    // Applies the id to the fragment, copies it into ringtoneConfig, and hands
                    // that config to the view model before marking changes.
                    ContactItemFragment.applyRingtone(f, f.selectedRingtoneId)
                    f.ringtoneConfig.selectedRingtone = f.selectedRingtoneId
                    f.viewModel.update(f.ringtoneConfig)
                    f.hasUnsavedChanges = true
                    f.updateSaveButton(true)
                } else {
                    Toast.makeText(
                        context,
                        f.getString(R.string.this_ringtone_is_already_set),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * No interstitial was shown: confirms the selection at once.
     */
    override fun onComplete() {
        when (kind) {
            0 -> {

                // Same sequence as after the ad, except that isLoadRequested is not reset here.
                dialog.dismiss()
                ref.element?.cancel()
                ref.element = null

                val f = fragment as CallAnnouncerFragment
                f.ringtoneItems.forEach {
                    it.isPlaying = false
                }
                val selectedItem = f.ringtoneItems.first { it.isSelected }
                // For example, with ringtoneId "0" and the first item selected, nothing is stored
                // and only the already-set toast shows.
                if (f.ringtoneId != f.ringtoneItems.indexOf(selectedItem).toString()) {
                    f.ringtoneId = f.ringtoneItems.indexOf(selectedItem).toString()
                    Toast.makeText(
                        context,
                        f.getString(R.string.ringtone_selected_successfully),
                        Toast.LENGTH_SHORT
                    ).show()
                    f.selectRingtone(f.ringtoneId)

                    f.hasUnsavedChanges = true
                    f.setSaveButtonEnabled( true)

                } else {
                    Toast.makeText(
                        context,
                        f.getString(R.string.this_ringtone_is_already_set),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }


            else -> {

                dialog.dismiss()
                ref.element?.cancel()
                ref.element = null

                val f = fragment as ContactItemFragment
                f.ringtoneItems.forEach {
                    it.isPlaying = false
                }
                val selectedItem = f.ringtoneItems.first { it.isSelected }
                if (f.selectedRingtoneId != f.ringtoneItems.indexOf(selectedItem).toString()) {
                    // Contact path: the index string becomes selectedRingtoneId, which is then
                    // applied, written to the config and saved through the view model.
                    f.selectedRingtoneId = f.ringtoneItems.indexOf(selectedItem).toString()
                    Toast.makeText(
                        context,
                        f.getString(R.string.ringtone_selected_successfully),
                        Toast.LENGTH_SHORT
                    ).show()
                    ContactItemFragment.applyRingtone(f, f.selectedRingtoneId)
                    f.ringtoneConfig.selectedRingtone = f.selectedRingtoneId
                    f.viewModel.update(f.ringtoneConfig)
                    f.hasUnsavedChanges = true
                    f.updateSaveButton(true)
                } else {
                    Toast.makeText(
                        context,
                        f.getString(R.string.this_ringtone_is_already_set),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
    /**
     * The interstitial is on screen: only the flag is set; the dialog and the shared slot are left
     * as they are.
     */
    override fun onAdShown() {
        // Stays true until onAdDismissed resets it; onComplete leaves it as it is.
        InterstitialAdHolder.isLoadRequested = true
    }
}
