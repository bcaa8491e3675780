package app.listeners

import app.model.CustomAnnounceData

/** The custom-announce tab as MultiTypeAdapter's row listener (view type 3). */
interface CustomAnnounceListener {
    fun onContactItemClick(item: CustomAnnounceData, index: Int, checked: Boolean)
    fun onContactCheckChanged(item: CustomAnnounceData, position: Int, isSelected: Boolean)
}
