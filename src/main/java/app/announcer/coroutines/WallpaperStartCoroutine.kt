/*
 * Ties wallpaper observation to the fragment's lifecycle. repeatOnLifecycle starts
 * WallpapersObserveCoroutine whenever the fragment reaches STARTED and cancels it when it drops
 * below, so states are only applied while visible.
 */
package app.announcer.coroutines

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.FragmentCallWallpapers
import kotlinx.coroutines.CoroutineScope

class WallpaperStartCoroutine(
    private val fragment: FragmentCallWallpapers
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val startState = Lifecycle.State.STARTED
        val block = WallpapersObserveCoroutine(fragment)
        fragment.repeatOnLifecycle(startState, block)
    }
}
