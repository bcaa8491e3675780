package app.announcer.coroutines

import androidx.lifecycle.Lifecycle
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ThemeApplyFragment
import com.bumptech.glide.d_2
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.themeApplyStartedCollector(fragment: ThemeApplyFragment) {
    // The name says started, yet this passes CREATED, not STARTED.
    d_2.c0(fragment, Lifecycle.State.CREATED) { themeApplyCollector(fragment) }
}
