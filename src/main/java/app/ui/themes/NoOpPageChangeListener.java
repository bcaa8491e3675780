package app.ui.themes;

/**
 * Page change listener that ignores every callback.
 */
public final class NoOpPageChangeListener implements d3.f_2 {
    @Override
    public final void a(int i) {
    }

    @Override
    public final void b(int i, float f, int i2) {
    }

    @Override
    public final void c(int i) {
    }
}
