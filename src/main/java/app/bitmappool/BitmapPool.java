/*
 * Contract for reusing bitmaps: fetch by width, height and config, hand bitmaps back, clear
 * memory, and trim by level.
 */
package app.bitmappool;

import android.graphics.Bitmap;

public interface BitmapPool {
    void clearMemory();

    Bitmap get(int width, int height, Bitmap.Config config);

    Bitmap getDirty(int width, int height, Bitmap.Config config);

    void put(Bitmap bitmap);

    void trimMemory(int level);
}
