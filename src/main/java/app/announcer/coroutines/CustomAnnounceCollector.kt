package app.announcer.coroutines

import androidx.lifecycle.Lifecycle
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.CustomAnnounceFragment
import com.bumptech.glide.d_2
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.customAnnounceCollector(fragment: CustomAnnounceFragment) {
    // Passes CREATED, unlike the call-actions and contact-item collectors, which pass STARTED.
    d_2.c0(fragment, Lifecycle.State.CREATED, CustomAnnounceFlowCoroutine(fragment, null))
}
