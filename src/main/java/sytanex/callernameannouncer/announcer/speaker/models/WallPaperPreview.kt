/*
 * Holds a wallpaper's path, name and category, plus a selection flag that starts false.
 */
package sytanex.callernameannouncer.announcer.speaker.models

import androidx.annotation.Keep

@Keep
data class WallPaperPreview(
    val wallpaperPath: String,
    val wallpaperName: String,
    val categoryName: String,
    var isSelected: Boolean = false
)
