/*
 * Holds one tag record; unlike Tab, every property is non-nullable, including the wallpaper count.
 */
package sytanex.callernameannouncer.announcer.speaker.models.api

import androidx.annotation.Keep

@Keep
data class Tag(
    val created_at: Double,
    val id: Int,
    val no_of_wallpapers: Int,
    val title: String,
    val updated_at: Double
)
