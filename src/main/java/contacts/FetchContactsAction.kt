/*
 * Runs StorageContactsFetcher inside a flow on Dispatchers.IO and hands each emission, first
 * LoadingEvent and then ContactsResult, to repository.handleState in the caller's coroutine.
 */
package contacts

import android.content.Context
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class FetchContactsAction(
    private val repository: ContactsRepository,
    private val context: Context
) {

    suspend operator fun invoke() {
        Log.i("CONTACTS_LOG", "fetchContacts: ")
        val fetcher = StorageContactsFetcher(context)
        // flowOn moves only the fetch to IO; collection, and so handleState, stays on the
        // dispatcher that called invoke.
        flow<Any> { fetcher.fetch(this) }
            .flowOn(Dispatchers.IO)
            .collect { result ->
                repository.handleState(result)
            }

    }
}
