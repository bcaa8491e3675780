@file:JvmName("RoomFlows")

package db

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import java.util.concurrent.Callable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Runs [query] now and again each time one of [tables] changes (what Room's generated DAOs do for
 * a query returning Flow). Writes must go through the database's transactions to be noticed.
 */
fun <T> observeQuery(database: RoomDatabase, tables: Array<String>, query: Callable<T>): Flow<T> =
    callbackFlow {
        val observer = object : InvalidationTracker.Observer(tables) {
            override fun onInvalidated(tables: Set<String>) {
                trySend(Unit)
            }
        }
        database.invalidationTracker.addObserver(observer)
        trySend(Unit)
        awaitClose { database.invalidationTracker.removeObserver(observer) }
    }.buffer(Channel.CONFLATED).map { query.call() }.flowOn(Dispatchers.IO)
