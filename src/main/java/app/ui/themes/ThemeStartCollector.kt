package app.ui.themes

import androidx.lifecycle.Lifecycle
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialerThemes.DefaultThemesFragment
import com.bumptech.glide.d_2
import flow.FlowHelper

// Collects the view model's state while the fragment is at least STARTED.
suspend fun DefaultThemesFragment.collectThemeState() {
    d_2.c0(this, Lifecycle.State.STARTED) {
        // Each state emitted by viewModel.stateFlow goes to a ThemeStateCollector bound to this
        // fragment.
        FlowHelper.collectWith(viewModel.stateFlow, ThemeStateCollector(this@collectThemeState))
    }
}
