/*
 * Suspends while the repository saves the given contacts. When the fragment has no repository, it
 * does nothing and returns at once.
 */
package app.announcer.coroutines

import app.model.ContactData
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ContactsDontAnnounceFragment
import kotlinx.coroutines.CoroutineScope

class SaveContactsCoroutine(
    private val fragment: ContactsDontAnnounceFragment,
    private val selectedContacts: MutableList<out Any>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.repository?.saveContacts(selectedContacts)
    }
}
