package app.contacts.state

import app.model.ContactData
import app.model.CustomAnnounceData

/** States the contact fetchers emit: a loading marker, then one result. */
sealed interface ContactsState

object LoadingEvent : ContactsState

class ContactsResult(@JvmField val contacts: List<ContactData>) : ContactsState

object CustomLoadingEvent : ContactsState

class CustomContactsResult(@JvmField val contacts: List<CustomAnnounceData>) : ContactsState
