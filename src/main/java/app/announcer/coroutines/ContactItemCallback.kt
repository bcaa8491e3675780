/*
 * Handles a single result passed back to ContactItemFragment: kind 1 expects a Boolean and, when
 * true, marks the contact as changed and enables saving; other kinds expect a String, ignore its
 * value, and save and navigate back. A value of another type, including null, throws
 * ClassCastException at the cast.
 */
package app.announcer.coroutines

import androidx.navigation.fragment.NavHostFragment
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ContactItemFragment

class ContactItemCallback(private val fragment: ContactItemFragment, private val kind: Int) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            1 -> {
                val applied = p1 as Boolean
                if (applied) {
                    fragment.hasUnsavedChanges = true
                    ContactItemFragment.hasPendingChangesFlag = true
                    fragment.updateSaveButton(true)
                    ContactItemFragment.unsavedChangesLiveData.setValue(false)
                }
            }

            else -> handleValue(p1 as String)
        }
    }

    private fun handleValue(any: String) {
        when (kind) {
            0 -> ContactItemFragment.saveAndNavigateBack(fragment)

            else -> {
                ContactItemFragment.saveAndNavigateBack(fragment)
                // Navigates up only while the contact screen is still the current destination, so
                // a screen already reached after saving is not popped.
                if (NavHostFragment.findNavController(fragment)
                        .currentDestination?.id == R.id.contactItemFragment
                ) {
                    NavHostFragment.findNavController(fragment).navigateUp()
                }
            }
        }
    }
}
