/*
 * Wraps a list of Data items with PaginationInfo, a status and a message, all nullable.
 */
package sytanex.callernameannouncer.announcer.speaker.models.api

import androidx.annotation.Keep

@Keep
data class WallpaperResponse(
    val data: List<Data>?,
    val message: Any?,
    val pagination_info: PaginationInfo?,
    val status: String?
)
