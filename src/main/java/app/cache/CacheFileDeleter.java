/*
 * Callback that deletes a named file from a named cache: o passes the stored context and cache
 * name, plus the file name it receives, to CacheFileUtils.deleteCacheFile.
 */
package app.cache;

import android.content.Context;

import com.google.android.gms.internal.ads.ys;

import app.net.request.AppLogger;
import app.net.request.CacheFileUtils;
import h7.AppServices;

public final class CacheFileDeleter implements ys {
    public final Context context;
    public final String cacheName;

    public CacheFileDeleter(Context context, String cacheName) {
        this.context = context;
        this.cacheName = cacheName;
    }

    @Override
    public final boolean o(String fileName) {
        AppLogger appLogger = CacheFileUtils.logger;
        CacheFileUtils cacheFileUtils = AppServices.instance.cacheFileUtils;
        Context context = this.context;
        String cacheName = this.cacheName;
        // Always returns true; the result of the delete is not reported back.
        CacheFileUtils.deleteCacheFile(context, cacheName, fileName);
        return true;
    }
}
