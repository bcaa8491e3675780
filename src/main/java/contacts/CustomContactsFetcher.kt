/*
 * Reads the device contacts through the contacts provider and turns each distinct phone number
 * into a CustomAnnounceData entry carrying the contact name and the current callBackground and
 * motionLayout values from settings. fetch reports through the given FlowCollector: a
 * CustomLoadingEvent first, then a CustomContactsResult. That result is empty when READ_CONTACTS
 * is not granted, when the query yields no usable rows, or when a SecurityException is thrown. The
 * settings are read each time an entry is built, so a change during a fetch reaches only the later
 * entries.
 */
package contacts

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.provider.ContactsContract
import android.util.Log
import androidx.core.content.ContextCompat
import app.contacts.state.CustomContactsResult
import app.contacts.state.CustomLoadingEvent
import app.announcer.AnnouncerPreferences
import app.model.CustomAnnounceData
import kotlinx.coroutines.flow.FlowCollector
import java.util.regex.Pattern

class CustomContactsFetcher(
    private val context: Context,
    private val settings: AnnouncerPreferences
) {

    /**
     * Must run inside a flow builder so that its emit calls reach the consumer. The cursor work
     * blocks the calling thread, and FetchCustomContactsAction moves it to Dispatchers.IO.
     */
    suspend fun fetch(collector: FlowCollector<Any>) {
        Log.i("CONTACTS_LOG", "retrieveAllContacts: ")
        val contacts = ArrayList<CustomAnnounceData>()
        var previousChar: Char = '.'
        var characterList = false
        val limit = -1
        val offset = -1
        val filter = ""

        // This is emitted before the permission check, so the consumer sees the loading state even
        // when the result turns out empty.
        collector.emit(CustomLoadingEvent)

        if (!ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS).equals(PackageManager.PERMISSION_GRANTED)) {
            collector.emit(CustomContactsResult(emptyList()))
            return
        }

        try {
            // With filter blank and limit -1, the selection and its arguments are null, and the
            // sort takes the second branch. Every contact is returned, ordered by display_name
            // without regard to case, so "alice" comes before "Bob". The use block closes the
            // cursor, and a null cursor leads straight to an empty result.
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
                        // A missing name becomes a single space. That name is not empty, so the
                        // contact is still added, with " " as its name.
                        val name = cursor.getString(cursor.getColumnIndex(PROJECTION[1])) ?: " "
                        // The flag is read as text and parsed to an int below. Only a value above
                        // zero triggers the extra phone lookup for this contact id.
                        val hasPhone = cursor.getString(cursor.getColumnIndex(PROJECTION[2]))

                        // get the user's phone numbers
                        val phones: List<String> = if (hasPhone.toInt() > 0) {
                            context.retrievePhones(id)
                        } else ArrayList()

                        if (phones.isNotEmpty()) {
                            // Each phone entry of a contact is handled on its own, so a contact
                            // with two numbers can yield two entries under the same name.
                            for (i in phones.indices) {

                                Log.i("CONTACTS_LOG", "retrieveAllContacts: $name and ${phones[i]}")
                                if (name.isNotBlank() && name[0].lowercaseChar() != previousChar) {
                                    if (!Pattern.matches("[a-zA-Z]+", name[0].lowercaseChar().toString())) {
                                        if (!characterList) characterList = true
                                    } else previousChar = name[0].lowercaseChar()
                                }
                                // Every square bracket is removed, so "[12345]" becomes "12345".
                                // An entry made only of brackets ends up empty and is skipped by
                                // the check below.
                                val number = phones[i].toString().replace("]", "")
                                    .replace("[", "")
                                Log.i("CONTACTS_LOG", "getContactsFromStorage: ${phones[i]}")

                                if (number.isNotEmpty() && name.isNotEmpty()) {
                                    // add contacts if they not added in the list before
                                    if (contacts.isNotEmpty()) {
                                        // A number that is already in the list keeps its first
                                        // owner. Rows arrive sorted by name, so a number shared by
                                        // two contacts stays with the contact whose name sorts
                                        // first. Each check scans the whole list.
                                        if (contacts.firstOrNull { it.phoneNumber == number } == null) contacts.add(
                                            CustomAnnounceData(
                                                name,
                                                number,
                                                false,
                                                false,
                                                name,
                                                false,
                                                "0",
                                                settings.callBackground.toString(),
                                                settings.motionLayout.toString(),
                                                "",
                                            )
                                        )
                                    } else contacts.add(
                                        CustomAnnounceData(
                                            name,
                                            number,
                                            false,
                                            false,
                                            name,
                                            false,
                                            "0",
                                            settings.callBackground.toString(),
                                            settings.motionLayout.toString(),
                                            "",
                                        )
                                    )
                                }
                            }
                        }

                    } while (cursor.moveToNext())
                }
            }

            if (contacts.isNotEmpty()) {
                // list is not empty, emit them
                collector.emit(CustomContactsResult(contacts))
            } else {
                // list is empty , emit it
                collector.emit(CustomContactsResult(emptyList()))
            }

        } catch (e: SecurityException) {
            // Only a SecurityException is turned into an empty result here; any other exception
            // leaves fetch without emitting a result.
            collector.emit(CustomContactsResult(emptyList()))
        }
    }
}
