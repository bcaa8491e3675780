package tasks

import android.widget.Toast
import app.model.CustomAnnounceData
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.customizecontacts.CustomAnnounceFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Deletes the custom announcements the user selected on CustomAnnounceFragment (run off the main
 * thread, as Room wants), then tells the user on the main thread.
 */
class DeleteCustomAnnounceCoroutine(
    private val fragment: CustomAnnounceFragment,
    private val selectedContacts: List<CustomAnnounceData>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val repository = fragment.viewModel?.repository ?: fragment.announceAdapter
        for (item in selectedContacts) {
            repository?.deleteCustomAnnounceById(item.id)
        }
        withContext(Dispatchers.Main) {
            fragment.activity?.let {
                Toast.makeText(it, fragment.getString(R.string.selected_contacts_deleted_successfully), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
