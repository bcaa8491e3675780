/*
 * Feeds the wallpaper view model's wallpapers flow into a WallpapersCollector bound to the
 * fragment. The class wraps this function as a suspend block taking a CoroutineScope so it can be
 * launched.
 */
package app.ui.dialpad

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.DialPadWallpapersFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * With collectLatest, only the newest emission's handler runs to completion, because a new value
 * cancels the previous handler.
 */
suspend fun wallpapersSecondFlowCollector(fragment: DialPadWallpapersFragment) {
    val viewModel = fragment.viewModel
    @Suppress("UNCHECKED_CAST")
    viewModel.wallpapersFlow.collectLatest(WallpapersCollector(fragment, null) as suspend (app.state.WallpapersState) -> Unit)
}

/** The block WallpaperLoadLauncher launches: runs [wallpapersSecondFlowCollector] in its scope. */
class WallpapersSecondFlowCollector(private val fragment: DialPadWallpapersFragment, completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = wallpapersSecondFlowCollector(fragment)
}
