package app.announcer.coroutines

import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ContactsCustomAnnounceFragment
import collection.CollectionUtils2
import com.bumptech.glide.d_2
import kotlinx.coroutines.flow.collectLatest
import states.ContactsLoadedState
import states.ContactsLoadingState

suspend fun startContactsCollecting(fragment: ContactsCustomAnnounceFragment) {
    d_2.c0(fragment, Lifecycle.State.STARTED) {
        fragment.contactsViewModel?.stateFlow?.let { flow ->
            flow.collectLatest { state ->
                when (state) {
                    is ContactsLoadingState -> {
                        Log.i("CONTACTS_LOG", "fetching: ")
                        // INVISIBLE keeps the list's space while the spinner shows, so the layout
                        // does not shift when results arrive.
                        fragment.getBinding().rvDontAnnounce.visibility = View.INVISIBLE
                        fragment.getBinding().progressBarAnnounce.visibility = View.VISIBLE
                        fragment.getBinding().tvCustomizeContacts.visibility = View.GONE
                    }
                    is ContactsLoadedState -> {
                        Log.i("CONTACTS_LOG", "fetched: ${state.contacts.size}")
                        // A newer state cancels this block at its next suspension point, so stale
                        // contacts are not shown.
                        val result = fragment.repository.getContacts(state.contacts)
                        // Only contacts not already selected are listed.
                        val filtered = result.filter { !it.isSelected }
                        fragment.showContacts(CollectionUtils2.copyToList(filtered))
                    }
                }
            }
        }
    }
}
