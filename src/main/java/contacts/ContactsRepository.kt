/*
 * Two state flows start at null and carry the latest state given to handleState or
 * handleCustomState; each handler also copies a result's list into contacts or customContacts,
 * which keep that list through later non-result states.
 */
package contacts

import app.announcer.AnnouncerPreferences
import app.contacts.state.ContactsState
import app.contacts.state.ContactsResult
import app.contacts.state.CustomContactsResult
import kotlinx.coroutines.flow.MutableStateFlow

/** Holds the latest device-contacts and custom-announce states for the screens that collect them. */
class ContactsRepository(val holder: AnnouncerPreferences?) {
    val contactsFlow = MutableStateFlow<ContactsState?>(null)
    val customFlow = MutableStateFlow<ContactsState?>(null)
    var contacts: List<Any> = emptyList()
    var customContacts: List<Any> = emptyList()

    fun handleState(state: Any) {
        if (state is ContactsResult) contacts = state.contacts
        // Any ContactsState is published here, whether or not it is a result.
        contactsFlow.value = state as ContactsState
    }

    fun handleCustomState(state: Any) {
        if (state is CustomContactsResult) customContacts = state.contacts
        customFlow.value = state as ContactsState
    }
}
