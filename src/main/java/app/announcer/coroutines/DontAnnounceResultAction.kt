/*
 * Handles the Don't Announce screen's result after an interstitial ad, chosen by mode. Mode 0
 * opens the Don't Announce contacts screen, but only from the customize contacts destination. Any
 * other mode checks the fragment's contacts and either shows a toast asking for a selection or
 * opens the delete dialog.
 */
package app.announcer.coroutines

import android.widget.Toast
import androidx.navigation.fragment.findNavController
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.DontAnnounceFragment

class DontAnnounceResultAction(
    val fragment: DontAnnounceFragment,
    val mode: Int,
) : (String) -> Unit {
    override fun invoke(it: String) {
        when (mode) {
            0 -> {
                fragment.apply {
                    val navDest = findNavController().currentDestination
                    // Navigation happens only while customize contacts is the current destination.
                    if (navDest != null && navDest.id == R.id.customizeContactsFragment) {
                        findNavController().navigate(R.id.contactsDontAnnounceFragment, null)
                    }
                }
            }
            else -> {
                fragment.apply {
                    val contacts = fragment.contacts
                    // none is also true for an empty list, so with no contacts the toast is shown
                    // rather than the dialog.
                    val allUnselected = contacts.none { it.isSelected }
                    if (allUnselected) {
                        // No toast is shown if the fragment is no longer attached to an activity.
                        fragment.activity?.let { act ->
                            Toast.makeText(act, fragment.getString(R.string.please_select_a_contact_to_delete), Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        DontAnnounceFragment.showDeleteDialog(fragment)
                    }
                }
            }
        }
    }
}
