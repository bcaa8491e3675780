/*
 * Lays out ViewPager2 pages by shifting each page sideways against its position and shrinking its
 * height by a tenth for each page of distance from the centre.
 */
package app.ui.dialpad;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import sytanex.callernameannouncer.announcer.speaker.ui.fragments.dialpad.DialPadWallpapersFragment;

public final class WallpaperPageTransformer implements ViewPager2.PageTransformer {
    public final float translationFactor;

    public WallpaperPageTransformer(float f) {
        this.translationFactor = f;
    }

    @Override
    public final void transformPage(View view, float position) {
        int defaultIndex = DialPadWallpapersFragment.DEFAULT_INDEX;
        // Pulls neighbouring pages inwards and shrinks them slightly.
        view.setTranslationX((-this.translationFactor) * position);
        // Example: with factor 40, position 1 gives translationX -40 and scaleY 0.9, and position
        // -1 gives +40 and 0.9. The centred page at 0 is left unchanged at scale 1.
        view.setScaleY(1.0f - (Math.abs(position) * 0.1f));
    }
}
