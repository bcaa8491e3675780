package contacts

import android.content.Context
import app.announcer.AnnouncerPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.contacts.state.ContactsResult
import app.contacts.state.CustomContactsResult
import app.model.CustomAnnounceData
import app.model.ContactData
import kotlinx.coroutines.launch

/**
 * Activity-scoped contacts for the dial pad and the customize-contacts screens. holder is the
 * preferences the custom-announce fetcher reads (call background, call-action layout).
 */
class ContactsCustomAnnounceViewModel @JvmOverloads constructor(val holder: AnnouncerPreferences? = null) : ViewModel() {
    val repository = ContactsRepository(holder)
    val contactsFlow get() = repository.contactsFlow
    val stateFlow get() = repository.customFlow
    /** The device contacts of the last result; empty until a load has finished. */
    val contacts: ArrayList<ContactData>
        get() = ArrayList((repository.contactsFlow.value as? ContactsResult)?.contacts ?: emptyList())
    /** The device contacts as custom-announce rows (the custom-announce picker's list). */
    val deviceContacts: List<CustomAnnounceData> get() = (repository.customFlow.value as? CustomContactsResult)?.contacts ?: emptyList()
    var selectedContacts: ArrayList<Any> = ArrayList()

    fun loadContacts(context: Context) {
        val appContext = context.applicationContext
        viewModelScope.launch { FetchContactsAction(repository, appContext)() }
    }

    /** Loads the device contacts as custom-announce rows into stateFlow; needs the preferences. */
    fun loadCustomAnnouncements(context: Context) {
        val appContext = context.applicationContext
        viewModelScope.launch { FetchCustomContactsAction(repository, appContext)() }
    }
}
