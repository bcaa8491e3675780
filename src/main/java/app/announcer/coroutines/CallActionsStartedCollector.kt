/*
 * Runs callActionsCollector for the fragment whenever its lifecycle is at least STARTED,
 * cancelling it on stop and starting it again on the next start.
 */
package app.announcer.coroutines

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.FragmentCustomCallActions
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.callActionsStartedCollector(actions: FragmentCustomCallActions) {
    actions.repeatOnLifecycle(Lifecycle.State.STARTED) { callActionsCollector(actions) }
}
