package app.listeners

/** The don't-announce tab as MultiTypeAdapter's row listener (view type 6). */
interface DontAnnounceListener
