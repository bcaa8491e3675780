package app.ui.listeners

/**
 * Marks the screen that LocationSearchFragment reports a picked city to (the weather announcer).
 */
interface LocationCallback
