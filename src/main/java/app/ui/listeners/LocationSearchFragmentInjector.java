package app.ui.listeners;

/**
 * Hilt injector of LocationSearchFragment (the fragment component stands behind it).
 */
public interface LocationSearchFragmentInjector {
}
