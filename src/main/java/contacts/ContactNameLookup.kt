package contacts

import android.content.Context
import android.net.Uri
import android.provider.ContactsContract

/**
 * Finds the contacts display name for a phone number (the lookup of app.calls.CallerInfoHelper
 * kind 13). Returns null without a cursor and "Unknown Number" when no contact matches.
 */
class ContactNameLookup(val kind: Int, unused: Int) {

    fun lookup(context: Context, phoneNumber: String): String? {
        val uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber))
        val cursor = context.contentResolver.query(uri, arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME), null, null, null)
            ?: return null
        cursor.use {
            return if (it.moveToFirst()) it.getString(0) else "Unknown Number"
        }
    }
}
