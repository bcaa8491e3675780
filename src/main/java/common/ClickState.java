package common;

/** Time of the last click a DebouncedClickListener handled, shared by all of them. */
public final class ClickState {
    public static long lastClickTime;

    private ClickState() {
    }
}
