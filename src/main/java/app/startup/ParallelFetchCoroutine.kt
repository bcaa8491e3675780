package app.startup

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class ParallelFetchCoroutine(private val client: BillingManager) {

    suspend fun run() {
        // All three deferreds exist before any load starts, so each load completes its own.
        val deferredFirst = CompletableDeferred<Unit>()
        val deferredSecond = CompletableDeferred<Unit>()
        val deferredThird = CompletableDeferred<Unit>()

        // Each load runs on the IO dispatcher in turn and completes its own deferred
        withContext(Dispatchers.IO) { loadFirst(client, deferredFirst) }
        withContext(Dispatchers.IO) { loadSecond(client, deferredSecond) }
        withContext(Dispatchers.IO) { loadThird(client, deferredThird) }

        awaitAll(
            *arrayOf(
                deferredFirst,
                deferredSecond,
                deferredThird
            )
        )

        // Runs only after the three loads have completed their deferreds.
        withContext(Dispatchers.Main) { loadLast(client) }
    }
}
