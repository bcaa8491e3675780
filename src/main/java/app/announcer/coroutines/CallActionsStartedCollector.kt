package app.announcer.coroutines

import androidx.lifecycle.Lifecycle
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.FragmentCustomCallActions
import com.bumptech.glide.d_2
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.callActionsStartedCollector(actions: FragmentCustomCallActions) {
    // Passes STARTED and leaves the collection itself to callActionsCollector in the block.
    d_2.c0(actions, Lifecycle.State.STARTED) { callActionsCollector(actions) }
}
