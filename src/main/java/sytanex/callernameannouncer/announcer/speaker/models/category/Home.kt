/*
 * Holds one item's data: counts, Double timestamps, flags, paths, its owner, tags, categories and
 * wallpaper types. The tab and dimension fields are typed Any, and no field is nullable.
 */
package sytanex.callernameannouncer.announcer.speaker.models.category

import androidx.annotation.Keep

@Keep
data class Home(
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
    val owner: OwnerXX,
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
    val wallpaper_size: Double,
    val wallpaper_type: List<WallpaperType>,
    val wallpaper_width: Any
)
