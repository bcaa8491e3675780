package app.ui.dialpad

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.DialPadWallpapersFragment
import e5.a_2

suspend fun wallpapersThirdFlowCollector(fragment: DialPadWallpapersFragment) {
    val viewModel = fragment.viewModel
    // Trending items go to TrendingCollector, which is tied to this fragment.
    a_2.q(viewModel.trendingFlow, TrendingCollector(fragment))
}
