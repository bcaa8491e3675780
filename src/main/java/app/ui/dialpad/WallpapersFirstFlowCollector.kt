package app.ui.dialpad

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.DialPadWallpapersFragment
import e5.a_2

suspend fun wallpapersFirstFlowCollector(fragment: DialPadWallpapersFragment) {
    // The view model is read from the fragment on each call.
    val viewModel = fragment.viewModel
    // Categories go to CategoriesCollector, which is tied to this fragment.
    a_2.q(viewModel.categoriesFlow, CategoriesCollector(fragment))
}
