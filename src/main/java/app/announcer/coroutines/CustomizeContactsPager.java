package app.announcer.coroutines;

/**
 * Declares no members; it behaves exactly as androidx.viewpager2.widget.j_2.
 */
public final class CustomizeContactsPager extends androidx.viewpager2.widget.j_2 {
}
