/*
 * Starts contactItemCollector each time the fragment's own lifecycle reaches STARTED, cancels it
 * on stop, and suspends until the fragment is destroyed.
 */
package app.announcer.coroutines

import androidx.lifecycle.Lifecycle
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ContactItemFragment
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.contactItemStartedCollector(fragment: ContactItemFragment) {
    fragment.repeatOnLifecycle(Lifecycle.State.STARTED) { contactItemCollector(fragment) }
}
