package app.announcer.coroutines

import androidx.lifecycle.Lifecycle
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ContactItemFragment
import com.bumptech.glide.d_2
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.contactItemStartedCollector(fragment: ContactItemFragment) {
    // Passes STARTED; the block runs contactItemCollector for the same fragment.
    d_2.c0(fragment, Lifecycle.State.STARTED) { contactItemCollector(fragment) }
}
