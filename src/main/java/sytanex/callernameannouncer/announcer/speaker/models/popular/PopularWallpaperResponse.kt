/*
 * Describes the paged wallpaper response: list of Data items, message, pagination info, status.
 */
package sytanex.callernameannouncer.announcer.speaker.models.popular

import androidx.annotation.Keep

@Keep
data class PopularWallpaperResponse(
    val data: List<Data>,
    val message: Any,
    val pagination_info: PaginationInfo,
    val status: String
)
