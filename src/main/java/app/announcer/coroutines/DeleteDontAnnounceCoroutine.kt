package app.announcer.coroutines

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ContactsDontAnnounceFragment

/**
 * Must run in a coroutine; hands the whole list to the repository in one call (the picker's
 * selection, stored as don't-announce contacts).
 */
internal suspend fun ContactsDontAnnounceFragment.deleteDontAnnounce(contacts: List<Any>) {
    repository?.saveContacts(contacts)
}
