/*
 * Lookup key that matches bitmaps on exact width, height and config; it is created by a
 * TransformFactory and passed back to it through a().
 */
package app.bitmappool;

import android.graphics.Bitmap;

import com.google.android.gms.internal.measurement.b5_2;

import app.bitmappool.k_2;

public final class DimensionsConfigKey implements k_2 {
    public Bitmap.Config config;
    public int height;
    public final TransformFactory pool;
    /**
     * All fields are mutable and feed equals and hashCode, so changing one while the key sits in a
     * hash-based collection makes the key unfindable.
     */
    public int width;

    public DimensionsConfigKey(TransformFactory transformFactory) {
        this.pool = transformFactory;
    }

    @Override
    public final void a() {
        this.pool.l(this);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof DimensionsConfigKey)) {
            return false;
        }
        DimensionsConfigKey dimensionsConfigKey = (DimensionsConfigKey) obj;
        // Config is compared by reference, so two keys match only when all three values are
        // identical.
        if (this.width != dimensionsConfigKey.width || this.height != dimensionsConfigKey.height || this.config != dimensionsConfigKey.config) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int configHash;
        // Example: width 100, height 50 and a null config give ((100 * 31) + 50) * 31 + 0 = 97650.
        int result = ((this.width * 31) + this.height) * 31;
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
        return b5_2.p(this.width, this.height, this.config);
    }
}
