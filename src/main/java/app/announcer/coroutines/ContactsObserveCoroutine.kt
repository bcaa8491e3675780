/*
 * Collects the view model's contacts flow and hands each emitted state to ContactsStateCollector.
 * If the view model or its flow is null, it returns at once and collects nothing.
 */
package app.announcer.coroutines

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ContactsDontAnnounceFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class ContactsObserveCoroutine(
    private val fragment: ContactsDontAnnounceFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val contactsFlow = fragment.viewModel?.contactsFlow
        if (contactsFlow != null) {
            // collectLatest cancels a handler that is still running when a newer state arrives.
            contactsFlow.collectLatest(ContactsStateCollector(fragment))
        }
    }
}
