package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.ContactData
import app.model.CustomAnnounceData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import v3.ContactRepository

/**
 * View model of the per-contact custom announcements (Hilt view model, ProviderFactory id 0),
 * shared by the customize-contacts screens of the activity: holds the contact being edited.
 */
class AnnounceViewModel(val repository: ContactRepository) : ViewModel() {
    /** The contact being customised, with its current choices. */
    val stateFlow = MutableStateFlow(CustomAnnounceData())
    val themeFlow get() = stateFlow

    /** Loading / list states of the custom-announce list, and the result of a delete. */
    val customAnnounceState = MutableStateFlow<Any?>(null)
    val delete = MutableStateFlow<Any?>(null)

    fun getCustomAnnounceData(): CustomAnnounceData = stateFlow.value

    fun selectContact(data: CustomAnnounceData) { stateFlow.value = data }

    fun saveCustomAnnounceData(data: CustomAnnounceData) { stateFlow.value = data }

    fun updateCallActions(data: CustomAnnounceData) { stateFlow.value = data }

    fun saveTheme(data: CustomAnnounceData) { stateFlow.value = data }

    fun update(data: CustomAnnounceData) { stateFlow.value = data }

    /** Adds the picked device contacts to the custom-announce list, with blank settings. */
    fun updateContacts(selected: List<Any>?) {
        val contacts = selected.orEmpty().filterIsInstance<ContactData>()
        viewModelScope.launch(Dispatchers.IO) {
            contacts.forEach { repository.update(CustomAnnounceData(it.name, it.phoneNumber, false, false, "", false, "", "", "", "")) }
        }
    }
}
