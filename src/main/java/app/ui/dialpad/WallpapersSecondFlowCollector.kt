package app.ui.dialpad

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.DialPadWallpapersFragment
import e5.a_2

suspend fun wallpapersSecondFlowCollector(fragment: DialPadWallpapersFragment) {
    val viewModel = fragment.viewModel
    // Wallpapers go to WallpapersCollector, which is tied to this fragment.
    a_2.q(viewModel.wallpapersFlow, WallpapersCollector(fragment))
}
