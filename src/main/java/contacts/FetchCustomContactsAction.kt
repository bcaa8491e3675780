/*
 * Runs CustomContactsFetcher on Dispatchers.IO and forwards each emission to
 * repository.handleCustomState in the caller's coroutine. The fetch needs repository.holder as its
 * settings.
 */
package contacts

import android.content.Context
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class FetchCustomContactsAction(
    private val repository: ContactsRepository,
    private val context: Context
) {

    suspend operator fun invoke() {
        Log.i("CONTACTS_LOG", "fetchCustomContacts: ")
        // When holder is null, invoke returns without emitting anything, so handleCustomState gets
        // neither a loading event nor a result.
        val fetcher = CustomContactsFetcher(context, repository.holder ?: return)
        flow<Any> { fetcher.fetch(this) }
            .flowOn(Dispatchers.IO)
            .collect { result ->
                repository.handleCustomState(result)
            }

    }
}
