/*
 * Runs contact observation tied to the fragment's lifecycle. repeatOnLifecycle starts a new
 * ContactsObserveCoroutine each time the fragment reaches STARTED, cancels it when the fragment
 * drops below that state, and suspends until the lifecycle is destroyed.
 */
package app.announcer.coroutines

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ContactsDontAnnounceFragment
import kotlinx.coroutines.CoroutineScope

class LifecycleStartCoroutine(
    private val fragment: ContactsDontAnnounceFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val startState = Lifecycle.State.STARTED
        val block = ContactsObserveCoroutine(fragment)
        fragment.repeatOnLifecycle(startState, block)
    }
}
