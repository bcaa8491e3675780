package app.announcer.coroutines

import app.model.CustomAnnounceData
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ContactsDontAnnounceFragment

/**
 * Must run in a coroutine; hands the whole list to the repository in one call.
 */
internal suspend fun ContactsDontAnnounceFragment.deleteDontAnnounce(contacts: List<CustomAnnounceData>) {
    repository.deleteContacts(contacts)
}
