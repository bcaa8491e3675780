package app.announcer.coroutines

import app.model.CustomAnnounceData
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ContactsDontAnnounceFragment

/**
 * Makes the same repository call as deleteDontAnnounce on the given list.
 */
internal suspend fun ContactsDontAnnounceFragment.removeDontAnnounce(contacts: List<CustomAnnounceData>) {
    repository.deleteContacts(contacts)
}
