/*
 * Lookup key that matches bitmaps on a single size value plus config; it is created by a
 * TransformFactory and passed back to it through a().
 */
package app.bitmappool;

import android.graphics.Bitmap;

import app.bitmappool.k_2;

public final class SizeKey implements k_2 {
    public Bitmap.Config config;
    /**
     * Mutable, like config, and both feed equals and hashCode, so change neither while the key is
     * stored in a hash-based collection.
     */
    public int size;
    public final TransformFactory pool;

    public SizeKey(TransformFactory transformFactory) {
        this.pool = transformFactory;
    }

    @Override
    public final void a() {
        this.pool.l(this);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof SizeKey)) {
            return false;
        }
        SizeKey sizeKey = (SizeKey) obj;
        // Config equality is delegated to z5.n_2.b instead of being compared directly.
        if (this.size != sizeKey.size || !z5.n_2.b(this.config, sizeKey.config)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int configHash;
        // Example: size 4096 with a null config gives 4096 * 31 + 0 = 126976.
        int result = this.size * 31;
        Bitmap.Config bitmapConfig = this.config;
        if (bitmapConfig != null) {
            configHash = bitmapConfig.hashCode();
        } else {
            configHash = 0;
        }
        return result + configHash;
    }

    @Override
    public final String toString() {
        return k5.n_2.c(this.size, this.config);
    }
}
