/*
 * Feeds the wallpaper view model's categories flow into a CategoriesCollector bound to the
 * fragment. The class wraps this function as a suspend block taking a CoroutineScope so it can be
 * launched.
 */
package app.ui.dialpad

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.DialPadWallpapersFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * collectLatest cancels a still-running handler when a newer value arrives.
 */
suspend fun wallpapersFirstFlowCollector(fragment: DialPadWallpapersFragment) {
    val viewModel = fragment.viewModel
    @Suppress("UNCHECKED_CAST")
    viewModel.categoriesFlow.collectLatest(CategoriesCollector(fragment, null) as suspend (state.CategoriesState) -> Unit)
}

/** The block WallpaperLoadLauncher launches: runs [wallpapersFirstFlowCollector] in its scope. */
class WallpapersFirstFlowCollector(private val fragment: DialPadWallpapersFragment, completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = wallpapersFirstFlowCollector(fragment)
}
