/*
 * Collects the Don't Announce view model's state flow with collectLatest, sending each state to
 * DontAnnounceListUpdater, inside a helper given the fragment and the CREATED state.
 */
package app.announcer.coroutines

import androidx.lifecycle.Lifecycle
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.DontAnnounceFragment
import com.bumptech.glide.d_2
import kotlinx.coroutines.flow.collectLatest

suspend fun startDontAnnounceCollecting(fragment: DontAnnounceFragment) {
    d_2.c0(fragment, Lifecycle.State.CREATED) {
        fragment.viewModel?.stateFlow?.let { flow ->
            flow.collectLatest(DontAnnounceListUpdater(fragment))
        }
    }
}
