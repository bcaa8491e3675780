/*
 * Mirrors Category field for field and adds a Wallpaper list; @Keep keeps code shrinking from
 * removing or renaming it.
 */
package sytanex.callernameannouncer.announcer.speaker.models.category

import androidx.annotation.Keep

@Keep
data class Data(
    val category_type: String,
    val created_at: Double,
    val id: Int,
    val name: String,
    val no_of_wallpapers: Int,
    val status: Boolean,
    val thumbnail: String,
    val updated_at: Double,
    val wallpapers: List<Wallpaper>
)
