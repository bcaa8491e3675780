package app.listeners

import app.model.ContactData

/** A contact picker as MultiTypeAdapter's row listener (view type 1, ContactClickListener). */
interface ContactSelectionListener {
    fun onContactItemClick(contact: ContactData, isSelected: Boolean)
}
