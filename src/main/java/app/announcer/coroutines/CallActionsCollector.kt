package app.announcer.coroutines

import app.flow.FlowHelper
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.FragmentCustomCallActions
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.callActionsCollector(actions: FragmentCustomCallActions) {
    // Nothing is collected when the view model or its state flow is null.
    actions.viewModel?.stateFlow?.let {
        FlowHelper.collectFlow(it, CallActionsFlowCollector(actions, null))
    }
}
