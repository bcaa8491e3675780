package viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.ContactData
import app.model.ContactEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import w3.CallTestRepository

/** View model of the don't-announce contacts (Hilt view model, ProviderFactory id 1). */
class DontAnnounceViewModel(val repository: CallTestRepository) : ViewModel() {
    /** Loading / result events of the screen. */
    val state = MutableStateFlow<Any?>(null)
    val stateFlow get() = state

    /** The stored don't-announce contacts, as the list shows them. */
    val contacts = MutableStateFlow<List<ContactData>>(emptyList())

    fun onContactsLoaded(entities: List<ContactEntity>) {
        contacts.value = entities.map { ContactData(it.name, it.phoneNumber) }
    }

    fun deleteContacts(selected: List<Any>) {
        viewModelScope.launch(Dispatchers.IO) { repository.deleteContacts(selected) }
    }
}
