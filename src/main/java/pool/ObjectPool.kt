/*
 * Keeps a fixed-capacity, last-in-first-out pool in the items array, with size counting the filled
 * slots from index 0. release stores at index size and returns false when the pool is full, while
 * acquire takes the newest item or returns null when the pool is empty. Mode 0 stores without
 * checking, and any other mode first rejects an instance already pooled.
 */
package pool

import objectpool.Pool

open class ObjectPool<T : Any>(maxPoolSize: Int, val mode: Int) : Pool<T> {

    var size: Int = 0
    val items: Array<Any?>

    init {
        // A size of 0 or less throws, so items always has at least one slot.
        if (maxPoolSize <= 0) throw IllegalArgumentException("The max pool size must be > 0")
        items = arrayOfNulls(maxPoolSize)
    }

    override fun release(instance: T): Boolean {
        when (mode) {
            0 -> {
                return if (size < items.size) {
                    items[size] = instance
                    size++
                    true
                } else {
                    false
                }
            }
            else -> {
                for (i in 0 until size) {
                    // The comparison uses identity (===), so an equal but distinct object is
                    // accepted; error() throws IllegalStateException.
                    if (items[i] === instance) error("Already in the pool!")
                }
                return if (size < items.size) {
                    items[size] = instance
                    size++
                    true
                } else {
                    false
                }
            }
        }
    }

    override fun acquire(): T? {
        return if (size > 0) {
            val lastPooledIndex = size - 1
            val instance = items[lastPooledIndex]
            // The slot is cleared so the pool holds no reference to the object it hands out.
            items[lastPooledIndex] = null
            size--
            instance as T?
        } else {
            null
        }
    }
}
