package app.announcer.coroutines

import app.model.ContactData
import app.model.ContactEntity
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.DontAnnounceFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveDontAnnounceCoroutine(
    private val fragment: DontAnnounceFragment,
    private val dontAnnounceContacts: MutableList<ContactData>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val entityList = dontAnnounceContacts.map { ContactEntity(it.name, it.phoneNumber) }
        // Both lists are lowercased and stay index-aligned, one entry per contact. An empty
        // selection passes two empty lists.
        val names = entityList.map { it.name.lowercase() }
        val numbers = entityList.map { it.phoneNumber.lowercase() }
        val contactDao = fragment.repository.contactDao
        contactDao.updateDontAnnounce(names, numbers)
        // The saved callback runs on the main thread, and only after the DAO call returns.
        withContext(Dispatchers.Main, DontAnnounceSavedCoroutine(fragment))
    }
}
