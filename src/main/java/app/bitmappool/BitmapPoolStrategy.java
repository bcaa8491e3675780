/*
 * Stores bitmaps, matches one by width, height and config, reports sizes and log text, and removes
 * the last entry.
 */
package app.bitmappool;

import android.graphics.Bitmap;

public interface BitmapPoolStrategy {
    Bitmap get(int width, int height, Bitmap.Config config);

    int getSize(Bitmap bitmap);

    String logBitmap(int width, int height, Bitmap.Config config);

    String logBitmap(Bitmap bitmap);

    void put(Bitmap bitmap);

    Bitmap removeLast();
}
