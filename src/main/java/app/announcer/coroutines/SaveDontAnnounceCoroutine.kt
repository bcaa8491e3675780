package app.announcer.coroutines

import android.widget.Toast
import app.model.ContactData
import app.model.ContactEntity
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.DontAnnounceFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sytanex.callernameannouncer.announcer.speaker.R

class SaveDontAnnounceCoroutine(
    private val fragment: DontAnnounceFragment,
    private val dontAnnounceContacts: MutableList<ContactData>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val entityList = dontAnnounceContacts.map { ContactEntity(it.name, it.phoneNumber) }
        // The selected contacts leave the don't-announce table, one row per contact.
        fragment.callTestRepository?.deleteContacts(entityList)
        // The "deleted" toast (DeletedContactsToast's job) runs on the main thread, and only after
        // the DAO calls return.
        withContext(Dispatchers.Main) {
            fragment.activity?.let {
                Toast.makeText(it, fragment.getString(R.string.selected_contacts_deleted_successfully), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
