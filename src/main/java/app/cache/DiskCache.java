/*
 * Disk cache contract: write an entry for a key through a callback, and look up its file.
 */
package app.cache;

import h5.CacheKey;
import j5.CacheWriteCallback;

import java.io.File;

public interface DiskCache {

    public abstract void writeEntry(CacheKey key, CacheWriteCallback callback);

    public abstract File getCacheFile(CacheKey key);
}
