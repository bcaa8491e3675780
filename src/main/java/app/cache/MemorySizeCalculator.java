/*
 * Gathers the inputs for memory sizing at construction: the activity manager, the screen metrics
 * wrapped in ScreenSizeInfo, and a multiplier that starts at BYTES_PER_PIXEL.
 */
package app.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import z4.ScreenSizeInfo;

public final class MemorySizeCalculator {
    public final Context context;
    public final ActivityManager activityManager;
    public final ScreenSizeInfo screenDimensions;
    public float memoryMultiplier;

    /**
     * 4 below Android O (API 26), 1 from O on.
     */
    public static final int BYTES_PER_PIXEL = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? 4 : 1;

    public MemorySizeCalculator(Context context) {
        this.memoryMultiplier = (float) BYTES_PER_PIXEL;
        this.context = context;

        this.activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        this.screenDimensions = new ScreenSizeInfo(14, displayMetrics);

        // Low-RAM devices on O or later get a multiplier of 0; older versions never query
        // isLowRamDevice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && this.activityManager.isLowRamDevice()) {
            this.memoryMultiplier = 0.0f;
        }
    }
}
