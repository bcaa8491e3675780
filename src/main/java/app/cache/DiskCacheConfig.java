/*
 * Base disk cache settings: a fixed 250 MiB (262,144,000-byte) limit plus the deleter for cache
 * files.
 */
package app.cache;

public abstract class DiskCacheConfig {
    public final long maxSizeBytes = 250L * 1024 * 1024;
    public final CacheFileDeleter deleter;

    public DiskCacheConfig(CacheFileDeleter deleter) {
        this.deleter = deleter;
    }
}
