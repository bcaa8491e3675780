/*
 * Transforms a stored value under an async lock. The result is written through DataTransform only
 * when it differs by equals from the held value, and the held value is returned. Calls throw once
 * initState.b is true. The lock is released in finally, even when the transform or the write
 * throws.
 */
package app.datastore

import locks.AsyncLock
import locks.AsyncLockImpl

class DataStoreUpdater(
    val lock: AsyncLock,
    val initState: kotlin.jvm.internal.s_2,
    val value: kotlin.jvm.internal.x_2,
    val updater: DataTransform,
) {
    suspend fun updateData(transform: DataInput): Any? {
        val mutex = lock as AsyncLockImpl
        mutex.lock()
        try {
            if (initState.b) {
                throw IllegalStateException("InitializerApi.updateData should not be called after initialization is complete.")
            }
            val current = value.b
            val newData = transform.invoke(current)
            // Only write and store the result when the transform actually changed the data
            if (newData != value.b) {
                updater.writeData(newData)
                value.b = newData
            }
            return value.b
        } finally {
            mutex.unlock(null)
        }
    }
}
