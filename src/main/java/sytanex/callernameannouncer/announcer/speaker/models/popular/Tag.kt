/*
 * Describes a wallpaper tag with title, id, wallpaper count and timestamps.
 */
package sytanex.callernameannouncer.announcer.speaker.models.popular

import androidx.annotation.Keep

@Keep
data class Tag(
    val created_at: Double,
    val id: Int,
    val no_of_wallpapers: Int,
    val title: String,
    val updated_at: Double
)
