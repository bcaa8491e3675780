package listeners

/** Marks the screens that list dialer themes (DefaultThemesFragment). */
interface ThemeItemListener
