package app.listeners

/**
 * Marks a dial pad wallpaper screen that an adapter reports its clicks to (adapter.listener); the
 * click handlers cast it to the concrete screen.
 */
interface WallpaperListener
