/*
 * Saves the contact item fragment's current settings through its repository and then leaves the
 * screen. The contact's name and number come from the fragment's ringtone config. The switch
 * states and announce text come from its binding, and the ringtone id and draft fields are read
 * directly from the fragment. After saving, it clears both the instance flag and the shared
 * unsaved-change flag, then switches to the main dispatcher for the navigation steps.
 */
package app.announcer.coroutines

import android.util.Log
import androidx.navigation.fragment.findNavController
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ContactItemFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveStates(fragment: ContactItemFragment) {
    fragment.let { frag ->
        val config = frag.ringtoneConfig
        // Nothing is saved and no navigation happens when either the name or the phone number is
        // empty.
        if (config.name.length <= 0 || config.phoneNumber.length <= 0) return

        Log.i("CONTACT_ITEM_LOG", "saveStates: " + frag.getBinding().announceSwitch.isChecked())

        frag.repository.saveContactSettings(
            config.name,
            config.phoneNumber,
            frag.getBinding().announceSwitch.isChecked,
            frag.getBinding().announceNameInput.text.toString(),
            frag.getBinding().flashSwitch.isChecked,
            frag.selectedRingtoneId,
            frag.draftName,
            frag.draftRingtone,
            ""
        )

        frag.hasUnsavedChanges = false
        // The companion flag is cleared along with the instance one, so any reader of the
        // class-level pending state also sees no pending changes.
        ContactItemFragment.hasPendingChangesFlag = false

        // The navigation calls run on the main dispatcher, whatever dispatcher the save ran on.
        withContext(Dispatchers.Main) {
            val navDest = frag.findNavController().currentDestination
            // If the theme apply screen is current, the stack is first popped back to the contact
            // item; the pop to the customize contacts list below runs in every case.
            if (navDest != null && navDest.id == R.id.themeApplyFragment) {
                frag.findNavController().popBackStack(R.id.contactItemFragment, false)
            }
            frag.findNavController().popBackStack(R.id.customizeContactsFragment, false)
        }
    }
}
