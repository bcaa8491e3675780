/*
 * Passes each state from the fragment's view model to ThemeStateCollectContinuation via
 * collectLatest, which cancels a still-running handler when newer state arrives; a null view model
 * or flow skips collecting.
 */
package app.announcer.coroutines

import app.model.CustomAnnounceData
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ThemeApplyFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal suspend fun CoroutineScope.themeApplyCollector(fragment: ThemeApplyFragment) {
    fragment.viewModel?.stateFlow?.let {
        @Suppress("UNCHECKED_CAST")
        it.collectLatest(ThemeStateCollectContinuation(fragment, null) as suspend (CustomAnnounceData) -> Unit)
    }
}
