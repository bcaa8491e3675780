/*
 * Immutable wallpaper record that links a list of category ids to nested home, lock and owner
 * objects, with timestamps kept as strings.
 */
package sytanex.callernameannouncer.announcer.speaker.models.category

import androidx.annotation.Keep

@Keep
data class Wallpaper(
    val category: List<Int>,
    val created_at: String,
    val home: Home,
    val id: Int,
    val is_deleted: Boolean,
    val lock: Lock,
    val owner: OwnerXX,
    val title: String,
    val updated_at: String,
    val visibility: String
)
