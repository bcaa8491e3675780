package w3

import app.model.ContactData
import app.model.ContactEntity
import app.model.CustomAnnounceData
import db.DontAnnounceDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Repository of the don't-announce contacts, over [DontAnnounceDao]. */
class CallTestRepository(val contactDao: DontAnnounceDao) {
    /** Stores the given contacts (ContactData or ContactEntity) as not to be announced. */
    fun saveContacts(contacts: List<Any>) = contacts.forEach {
        when (it) {
            is ContactEntity -> contactDao.insert(it)
            is ContactData -> contactDao.insert(ContactEntity(it.name, it.phoneNumber))
        }
    }

    /** Removes the given contacts (ContactData, ContactEntity or CustomAnnounceData) from the list. */
    fun deleteContacts(contacts: List<Any>) = contacts.forEach {
        when (it) {
            is ContactData -> contactDao.delete(it.name, it.phoneNumber)
            is ContactEntity -> contactDao.delete(it.name, it.phoneNumber)
            is CustomAnnounceData -> contactDao.delete(it.name, it.phoneNumber)
        }
    }

    /** Marks the given device contacts that are already stored as selected (the picker lists the others). */
    suspend fun withSavedSelection(contacts: List<ContactData>): List<ContactData> {
        val saved = withContext(Dispatchers.IO) { contactDao.getAll() }.map { it.phoneNumber }.toSet()
        contacts.forEach { if (it.phoneNumber in saved) it.isSelected = true }
        return contacts
    }
}
