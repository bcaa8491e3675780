/*
 * Size-bounded LRU cache whose behaviour is fixed by the constructor used. The long-size
 * constructor sets mode 0. In mode 0 entries are SizedResource values weighed by their own size,
 * and each evicted resource goes to the listener's recycler. The TaggedHolder constructor sets
 * mode 1 with a limit of 500. In mode 1 every entry weighs 1 and each evicted key, a
 * PooledByteBuffer, returns to the shared buffer queue.
 */
package app.cache;

import app.core.TaggedHolder;
import h5.CacheKey;
import j5.SizedResource;
import j5.ResourceEngine;
import n5.PooledByteBuffer;
import z5.LruCache;

import java.util.ArrayDeque;

public final class BitmapLruCache extends LruCache {
    public final int mode;
    public Object listener;

    public BitmapLruCache(long size) {
        super(size);
        this.mode = 0;
    }

    @Override
    public final int getSize(Object item) {
        switch (this.mode) {
            case 0:
                SizedResource resource = (SizedResource) item;
                // A null value still weighs 1, so no entry ever counts as zero-size.
                return resource != null ? resource.getSize() : 1;
            default:
                return 1;
        }
    }

    @Override
    public final void onItemEvicted(Object evictedKey, Object evictedValue) {
        switch (this.mode) {
            case 0: {
                CacheKey key = (CacheKey) evictedKey;
                SizedResource resource = (SizedResource) evictedValue;
                // Notify listener
                ResourceEngine engine = (ResourceEngine) this.listener;
                if (engine != null && resource != null) {
                    engine.resourceRecycler.recycle(resource, true);
                }
                return;
            }
            default: {
                // In mode 1 the key, not the value, is handed back to the pool; ArrayDeque is not
                // thread-safe, so the offer holds the static queue's monitor.
                PooledByteBuffer buffer = (PooledByteBuffer) evictedKey;
                ArrayDeque queue = PooledByteBuffer.queue;
                synchronized (queue) {
                    queue.offer(buffer);
                }
                return;
            }
        }
    }

    public final void trimToSize(int level) {
        // Level 40 or above empties the cache; 20 to 39 or exactly 15 evicts down to half the
        // limit, e.g. maxSize 1000 trims to 500; any other level does nothing.
        if (level >= 40) {
            evictToSize(0L);
        } else if (level >= 20 || level == 15) {
            long maxSize;
            synchronized (this) {
                maxSize = this.maxSize;
            }
            evictToSize(maxSize / 2L);
        }
    }

    public BitmapLruCache(TaggedHolder listener) {
        super(500L);
        this.mode = 1;
        this.listener = listener;
    }
}
