/*
 * Disk cache configuration whose deleter works on the image_manager_disk_cache cache.
 */
package app.cache;

import android.content.Context;

public final class ImageDiskCacheConfig extends DiskCacheConfig {

    public ImageDiskCacheConfig(Context context) {
        super(new CacheFileDeleter(context, "image_manager_disk_cache"));
    }
}
