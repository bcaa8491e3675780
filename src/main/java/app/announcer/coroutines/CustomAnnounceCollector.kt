/*
 * Runs collectCustomAnnounceFlow once the fragment is CREATED; since that state ends only on
 * destroy, the block runs at most once per call.
 */
package app.announcer.coroutines

import androidx.lifecycle.Lifecycle
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.CustomAnnounceFragment
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.customAnnounceCollector(fragment: CustomAnnounceFragment) {
    fragment.repeatOnLifecycle(Lifecycle.State.CREATED) { fragment.collectCustomAnnounceFlow() }
}
