package app.announcer.coroutines;

/**
 * Declares no members; it behaves exactly as ViewPager2.OnPageChangeCallback.
 */
public final class CustomizeContactsPager extends androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback {
}
