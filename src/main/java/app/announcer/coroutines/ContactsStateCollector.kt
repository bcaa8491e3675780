/*
 * Applies each contacts state to the fragment's views. A loading event hides the list and shows
 * the progress bar. A result has its stored selection merged back in, and then only the unselected
 * contacts are passed to the fragment's list update. Null and all other state types are ignored.
 */
package app.announcer.coroutines

import android.util.Log
import android.view.View
import app.contacts.state.ContactsResult
import app.contacts.state.ContactsState
import app.contacts.state.LoadingEvent
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.ContactsDontAnnounceFragment

class ContactsStateCollector(
    private val fragment: ContactsDontAnnounceFragment
) : suspend (ContactsState?) -> Unit {

    override suspend fun invoke(result: ContactsState?) {
        // The list is made INVISIBLE rather than GONE, so it keeps its layout space while the
        // progress bar shows.
        if (result is LoadingEvent) {
            Log.i("CONTACTS_LOG", "fetching: ")
            fragment.binding.rvDontAnnounce.visibility = View.INVISIBLE
            fragment.binding.progressBarAnnounce.visibility = View.VISIBLE
            fragment.binding.tvCustomizeContacts.visibility = View.GONE
            return
        }
        // A null state fails this check too, so null returns here.
        if (result !is ContactsResult) {
            return
        }
        Log.i("CONTACTS_LOG", "fetched: " + result.contacts.size)
        // Without a repository, the fetched list is used as it came. The later filter then depends
        // only on the isSelected flags already in the result.
        val contacts = fragment.repository?.withSavedSelection(result.contacts) ?: result.contacts
        // Only contacts that are not selected are listed
        ContactsDontAnnounceFragment.updateContacts(
            fragment,
            contacts.filter { !it.isSelected }.toMutableList()
        )
    }
}
