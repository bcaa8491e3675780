package contacts

import android.content.Context
import android.provider.ContactsContract

/** Columns the contact fetchers read: id, display name, has-phone-number flag. */
val PROJECTION = arrayOf(
    ContactsContract.Contacts._ID,
    ContactsContract.Contacts.DISPLAY_NAME,
    ContactsContract.Contacts.HAS_PHONE_NUMBER
)

/** The phone numbers stored for one contact, in provider order. */
fun Context.retrievePhones(contactId: Long): List<String> {
    val phones = ArrayList<String>()
    contentResolver.query(
        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
        arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER),
        "${ContactsContract.CommonDataKinds.Phone.CONTACT_ID} = ?",
        arrayOf(contactId.toString()),
        null
    )?.use { cursor ->
        while (cursor.moveToNext()) {
            cursor.getString(0)?.let { phones.add(it) }
        }
    }
    return phones
}
