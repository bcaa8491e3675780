package app.announcer.coroutines

import app.flow.FlowHelper
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ContactItemFragment
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.contactItemCollector(fragment: ContactItemFragment) {
    // Nothing is collected when the view model or its state flow is null.
    fragment.viewModel?.stateFlow?.let {
        FlowHelper.collectFlow(it, ContactItemStateContinuation(fragment, null))
    }
}
