/*
 * Runs themeApplyCollector from CREATED until the fragment is destroyed, so collection continues
 * while the fragment is stopped.
 */
package app.announcer.coroutines

import androidx.lifecycle.Lifecycle
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ThemeApplyFragment
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.themeApplyStartedCollector(fragment: ThemeApplyFragment) {
    fragment.repeatOnLifecycle(Lifecycle.State.CREATED) { themeApplyCollector(fragment) }
}
