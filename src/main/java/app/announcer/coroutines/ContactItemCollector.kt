/*
 * Feeds each state from the fragment's view model to ContactItemStateContinuation via
 * collectLatest, which cancels an unfinished handler when newer state arrives; a null view model
 * or flow skips collecting.
 */
package app.announcer.coroutines

import app.model.CustomAnnounceData
import kotlinx.coroutines.flow.collectLatest
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ContactItemFragment
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.contactItemCollector(fragment: ContactItemFragment) {
    fragment.viewModel?.stateFlow?.let {
        @Suppress("UNCHECKED_CAST")
        it.collectLatest(ContactItemStateContinuation(fragment, null) as suspend (CustomAnnounceData) -> Unit)
    }
}
