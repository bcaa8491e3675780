/*
 * Feeds the wallpaper view model's trending flow into a TrendingCollector bound to the fragment.
 * The class wraps this function as a suspend block taking a CoroutineScope so it can be launched.
 */
package app.ui.dialpad

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.DialPadWallpapersFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * A newer emission cancels the handler still working on the previous one, because collectLatest is
 * used.
 */
suspend fun wallpapersThirdFlowCollector(fragment: DialPadWallpapersFragment) {
    val viewModel = fragment.viewModel
    @Suppress("UNCHECKED_CAST")
    viewModel.trendingFlow.collectLatest(TrendingCollector(fragment, null) as suspend (state.TrendingState) -> Unit)
}

/** The block WallpaperLoadLauncher launches: runs [wallpapersThirdFlowCollector] in its scope. */
class WallpapersThirdFlowCollector(private val fragment: DialPadWallpapersFragment, completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = wallpapersThirdFlowCollector(fragment)
}
