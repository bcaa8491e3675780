package app.listeners

/** The custom-announce contact picker as MultiTypeAdapter's row listener (view type 2). */
interface AdapterItemListener
