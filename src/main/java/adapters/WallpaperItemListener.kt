package adapters

/** Marks the screens that list call wallpapers (FragmentCallWallpapers), set as their adapter's listener. */
interface WallpaperItemListener
