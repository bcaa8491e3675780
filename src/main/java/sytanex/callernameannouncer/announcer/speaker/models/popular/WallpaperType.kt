/*
 * Describes a wallpaper type with icon, title, enabled status, id and timestamps.
 */
package sytanex.callernameannouncer.announcer.speaker.models.popular

import androidx.annotation.Keep

@Keep
data class WallpaperType(
    val created_at: Double,
    val icon: String,
    val id: Int,
    val status: Boolean,
    val title: String,
    val updated_at: Double
)
