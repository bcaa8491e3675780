package app.listeners

/** The custom call-actions screen as MultiTypeAdapter's row listener (view type 4, LayoutItem frames). */
interface CustomCallHolder
