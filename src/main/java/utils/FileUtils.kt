package utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns

/** Resolves a picked content Uri to a file path, or to its display name when no path is exposed. */
object FileUtils {
    @JvmStatic
    fun getRealPath(context: Context?, uri: Uri): String? {
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
        val resolver = context?.contentResolver ?: return null
        resolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (data >= 0 && !cursor.isNull(data)) return cursor.getString(data)
                val name = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (name >= 0 && !cursor.isNull(name)) return cursor.getString(name)
            }
        }
        return null
    }

    /** The photo-picker variant: the same lookup for the picker's Uris. */
    @JvmStatic
    fun getRealPathFromUri(context: Context?, uri: Uri): String? = getRealPath(context, uri)
}
