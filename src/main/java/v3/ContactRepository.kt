package v3

import app.contacts.db.ContactDao
import app.model.CustomAnnounceData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/** Repository of the per-contact announcement settings (`customAnnounce`), over [ContactDao]. */
class ContactRepository(val dao: ContactDao) {
    /** Saves the contact's settings (one row per phone number). */
    fun update(data: CustomAnnounceData) = dao.saveCustomAnnounce(data)

    fun deleteCustomAnnounceById(id: Int) = dao.deleteCustomAnnounceById(id)

    /** Marks the given device contacts that already have custom settings as selected (the picker lists the others). */
    suspend fun getContacts(contacts: List<CustomAnnounceData>): List<CustomAnnounceData> {
        val saved = withContext(Dispatchers.IO) { dao.getCustomAnnounceList().first() }.map { it.phoneNumber }.toSet()
        contacts.forEach { if (it.phoneNumber in saved) it.isSelected = true }
        return contacts
    }
}
