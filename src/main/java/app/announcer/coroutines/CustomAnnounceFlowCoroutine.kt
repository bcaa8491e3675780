package app.announcer.coroutines

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.CustomAnnounceFragment
import flow.FlowHelper

/**
 * Does nothing when viewModel is null; otherwise suspends while collecting state.
 */
internal suspend fun CustomAnnounceFragment.collectCustomAnnounceFlow() {
    val state = viewModel?.state
    if (state != null) {
        FlowHelper.collect(state, CustomAnnounceListUpdater(this, null))
    }
}
