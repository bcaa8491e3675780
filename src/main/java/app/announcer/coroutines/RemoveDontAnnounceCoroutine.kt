package app.announcer.coroutines

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ContactsDontAnnounceFragment

/**
 * Stores the contacts picked on the don't-announce picker (PaywallAction 7, after the ad), as
 * BooleanCallbackAdapter 12 does through SaveContactsCoroutine on the other ad path.
 */
internal suspend fun ContactsDontAnnounceFragment.removeDontAnnounce(contacts: List<Any>) {
    repository?.saveContacts(contacts)
}
