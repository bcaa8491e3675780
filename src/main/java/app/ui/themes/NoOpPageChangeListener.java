/*
 * Implements every ViewPager page-change callback as an empty method, for callers that must
 * register a listener but ignore page events.
 */
package app.ui.themes;

public final class NoOpPageChangeListener implements androidx.viewpager.widget.ViewPager.OnPageChangeListener {
    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageSelected(int i) {
    }
}
