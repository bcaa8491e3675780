/*
 * Collects the view model's wallpaper states with collectLatest and passes each one to
 * WallpapersStateCollector. A newer state cancels a handler that has not finished.
 */
package app.announcer.coroutines

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.FragmentCallWallpapers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class WallpapersObserveCoroutine(
    private val fragment: FragmentCallWallpapers
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.viewModel
        viewModel.wallpapersState.collectLatest(WallpapersStateCollector(fragment))
    }
}
