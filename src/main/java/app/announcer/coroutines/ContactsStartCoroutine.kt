/*
 * Drives the custom-announce contacts list from its view model's state flow while the fragment is
 * at least started. A loading event hides the list and title and shows the progress indicator. A
 * result event passes the fetched contacts through the repository, drops those already selected
 * and hands the rest to the fragment to display. Other states are ignored.
 */
package app.announcer.coroutines

import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ContactsCustomAnnounceFragment
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest
import app.contacts.state.CustomContactsResult
import app.contacts.state.CustomLoadingEvent

suspend fun startContactsCollecting(fragment: ContactsCustomAnnounceFragment) {
    // repeatOnLifecycle starts the block each time the fragment reaches STARTED and cancels it
    // when the fragment drops below that state.
    fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // If the view model or its flow is null, nothing is collected for that start.
        fragment.contactsViewModel?.stateFlow?.let { flow ->
            flow.collectLatest { state ->
                when (state) {
                    is CustomLoadingEvent -> {
                        Log.i("CONTACTS_LOG", "fetching: ")
                        fragment.getBinding().recyclerView.visibility = View.INVISIBLE
                        fragment.getBinding().progressIndicator.visibility = View.VISIBLE
                        fragment.getBinding().titleText.visibility = View.GONE
                    }
                    is CustomContactsResult -> {
                        Log.i("CONTACTS_LOG", "fetched: ${state.contacts.size}")
                        // When the repository is null, the raw fetched list is used unchanged.
                        val result = fragment.repository?.getContacts(state.contacts) ?: state.contacts
                        // Only contacts whose isSelected is false are kept; for example, three
                        // fetched contacts with one selected leave two shown.
                        val filtered = result.filter { !it.isSelected }
                        fragment.showContacts(filtered.toList())
                    }
                    else -> {}
                }
            }
        }
    }
}
