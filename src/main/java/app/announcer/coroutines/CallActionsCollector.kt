package app.announcer.coroutines

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.FragmentCustomCallActions
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.callActionsCollector(actions: FragmentCustomCallActions) {
    // Nothing is collected when the view model or its state flow is null.
    actions.viewModel?.stateFlow?.let {
        it.collect { data ->
            // The contact's saved theme ("0".."4", empty = first frame) is ticked in the grid.
            actions.callActions = data
            actions.selectedTheme = data.selectedCallTheme
            actions.setupFrameGrid(data.selectedCallTheme.toIntOrNull()?.coerceIn(0, 4) ?: 0)
        }
    }
}
