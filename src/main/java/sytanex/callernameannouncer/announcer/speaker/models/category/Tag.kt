/*
 * Immutable tag record holding a wallpaper count and timestamps stored as Double values.
 */
package sytanex.callernameannouncer.announcer.speaker.models.category

import androidx.annotation.Keep

@Keep
data class Tag(
    val created_at: Double,
    val id: Int,
    val no_of_wallpapers: Int,
    val title: String,
    val updated_at: Double
)
