package app.startup

import fa.b_2
import fk.d0_2
import fk.e_2
import fk.i0_2
import kotlinx.coroutines.withContext
import kk.w_2

class ParallelFetchCoroutine(private val client: BillingManager) {

    suspend fun run() {
        // All three deferreds exist before any load starts, so each load completes its own.
        val deferredFirst = b_2.c()
        val deferredSecond = b_2.c()
        val deferredThird = b_2.c()

        // Each load runs on the IO dispatcher in turn and completes its own deferred
        withContext(i0_2.b) { loadFirst(client, deferredFirst) }
        withContext(i0_2.b) { loadSecond(client, deferredSecond) }
        withContext(i0_2.b) { loadThird(client, deferredThird) }

        e_2(
            arrayOf(
                *arrayOf<d0_2>(
                    deferredFirst,
                    deferredSecond,
                    deferredThird
                )
            )
        ).a()

        // Runs only after the three loads and the call on e_2 have returned.
        withContext(w_2.a) { loadLast(client) }
    }
}
