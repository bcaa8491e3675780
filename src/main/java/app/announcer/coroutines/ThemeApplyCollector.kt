package app.announcer.coroutines

import app.flow.FlowHelper
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ThemeApplyFragment
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.themeApplyCollector(fragment: ThemeApplyFragment) {
    // Nothing is collected when the view model or its state flow is null.
    fragment.viewModel?.stateFlow?.let {
        FlowHelper.collectFlow(it, ThemeStateCollectContinuation(fragment, null))
    }
}
