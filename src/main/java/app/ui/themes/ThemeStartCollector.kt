package app.ui.themes

import androidx.lifecycle.Lifecycle
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialerThemes.DefaultThemesFragment
import androidx.lifecycle.repeatOnLifecycle

// Collects the view model's state while the fragment is at least STARTED.
suspend fun DefaultThemesFragment.collectThemeState() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Each state emitted by viewModel.stateFlow goes to a DefaultThemesStateHandler bound to this
        // fragment.
        viewModel.stateFlow.collect(DefaultThemesStateHandler(this@collectThemeState))
    }
}
