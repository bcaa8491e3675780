/*
 * Immutable wallpaper type record holding icon text, a status flag and Double timestamps.
 */
package sytanex.callernameannouncer.announcer.speaker.models.category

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
