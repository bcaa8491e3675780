/*
 * Holds one wallpaper entry of the popular listing, with its counts, flags, owner, tags,
 * categories and image paths and sizes, under snake_case property names.
 */
package sytanex.callernameannouncer.announcer.speaker.models.popular

import androidx.annotation.Keep

@Keep
data class Data(
    val categories: List<Category>,
    val comments: Int,
    val created_at: Double,
    val description: String,
    val downloads: Int,
    val id: Int,
    val is_deleted: Boolean,
    val is_editor_choice: Boolean,
    val is_premium: Boolean,
    val is_scrapped: Boolean,
    val likes: Int,
    val nsfw_filtered: Boolean,
    val orientation: String,
    val owner: Owner,
    val tab: Any,
    val tags: List<Tag>,
    val thumbnail_height: Any,
    val thumbnail_path: String,
    val thumbnail_width: Any,
    val title: String,
    val updated_at: Double,
    val views: Int,
    val visibility: String,
    val wallpaper_height: Any,
    val wallpaper_path: String,
    val wallpaper_size: Int,
    val wallpaper_type: List<WallpaperType>,
    val wallpaper_width: Any
)
