/*
 * Collects the view model's custom-announce state and passes each value to a
 * CustomAnnounceListUpdater for this fragment. It returns at once when there is no view model.
 */
package app.announcer.coroutines

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.CustomAnnounceFragment

internal suspend fun CustomAnnounceFragment.collectCustomAnnounceFlow() {
    val state = viewModel?.customAnnounceState
    if (state != null) {
        @Suppress("UNCHECKED_CAST")
        val updater = CustomAnnounceListUpdater(this, null) as suspend (Any?) -> Unit
        state.collect { updater(it) }
    }
}
