/*
 * Reads the device contacts through the contacts provider and turns each distinct phone number
 * into a ContactData entry made of the contact name and that number. fetch reports through the
 * given FlowCollector: a LoadingEvent first, then a ContactsResult. That result is empty when
 * READ_CONTACTS is not granted, when no usable rows come back, or when a SecurityException is
 * thrown.
 */
package contacts

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.provider.ContactsContract
import android.util.Log
import androidx.core.content.ContextCompat
import app.contacts.state.ContactsResult
import app.contacts.state.LoadingEvent
import app.model.ContactData
import kotlinx.coroutines.flow.FlowCollector
import java.util.regex.Pattern

class StorageContactsFetcher(private val context: Context) {

    /**
     * Must be called from a flow builder, since it emits into the collector. The query blocks, and
     * FetchContactsAction runs it on Dispatchers.IO.
     */
    suspend fun fetch(collector: FlowCollector<Any>) {
        Log.i("CONTACTS_LOG", "retrieveAllContacts: ")
        val contacts = ArrayList<ContactData>()
        var previousChar: Char = '.'
        var characterList = false
        val limit = -1
        val offset = -1
        val filter = ""

        // The loading state goes out before the permission check, so even a denied fetch shows
        // loading first and then an empty result.
        collector.emit(LoadingEvent)

        if (!ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS).equals(PackageManager.PERMISSION_GRANTED)) {
            collector.emit(ContactsResult(emptyList()))
            return
        }

        try {
            // filter is blank and limit is -1, so there is no selection, and rows are sorted by
            // display_name ignoring case. The cursor is closed by use. A null cursor skips the
            // loop and ends in an empty ContactsResult.
            context.contentResolver.query(
                ContactsContract.Contacts.CONTENT_URI,
                PROJECTION,
                if (filter.isBlank()) null else "${ContactsContract.Data.STARRED}=?",
                if (filter.isBlank()) null else arrayOf(filter),
                if (limit > 0 && offset > -1) "display_name ASC LIMIT $limit OFFSET $offset" else "display_name COLLATE NOCASE ASC"
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    do {
                        // get the contact's information
                        val id = cursor.getLong(cursor.getColumnIndex(PROJECTION[0]))
                        // A null name becomes " ". Such a contact still passes the isNotEmpty
                        // check below and is stored with a blank-looking name.
                        val name = cursor.getString(cursor.getColumnIndex(PROJECTION[1])) ?: " "
                        val hasPhone = cursor.getString(cursor.getColumnIndex(PROJECTION[2]))

                        // get the user's phone numbers
                        val phones: List<String> = if (hasPhone.toInt() > 0) {
                            // This is one extra lookup for each contact whose flag is above zero.
                            // Contacts with a zero flag get an empty list and add nothing.
                            context.retrievePhones(id)
                        } else ArrayList()

                        Log.i("CONTACTS_LOG", "retrieveAllContacts: $name and $phones")
                        if (phones.isNotEmpty()) {
                            for (i in phones.indices) {
                                if (name.isNotBlank() && name[0].lowercaseChar() != previousChar) {
                                    if (!Pattern.matches("[a-zA-Z]+", name[0].lowercaseChar().toString())) {
                                        if (!characterList) characterList = true
                                    } else previousChar = name[0].lowercaseChar()
                                }
                                // Square brackets are stripped anywhere in the entry, so "[12345]"
                                // turns into "12345". A result that is empty is not added.
                                val number = phones[i].toString().replace("]", "")
                                    .replace("[", "")
                                Log.i("CONTACTS_LOG", "getContactsFromStorage: $id")

                                if (number.isNotEmpty() && name.isNotEmpty()) {
                                    // add contacts if they not added in the list before
                                    if (contacts.isNotEmpty()) {
                                        // Each number is kept once, under the first contact in
                                        // name order that has it. Two different numbers of one
                                        // contact give two ContactData entries.
                                        if (contacts.firstOrNull { it.phoneNumber == number } == null) contacts.add(
                                            ContactData(name, number)
                                        )
                                    } else contacts.add(
                                        ContactData(name, number)
                                    )
                                }
                            }
                        }

                    } while (cursor.moveToNext())
                }
            }

            if (contacts.isNotEmpty()) {
                // list is not empty, emit them
                collector.emit(ContactsResult(contacts))
            } else {
                // list is empty , emit it
                collector.emit(ContactsResult(emptyList()))
            }

        } catch (e: SecurityException) {
            // Only a SecurityException is turned into an empty result; other exceptions propagate
            // to the flow's collector.
            collector.emit(ContactsResult(emptyList()))
        }
    }
}
