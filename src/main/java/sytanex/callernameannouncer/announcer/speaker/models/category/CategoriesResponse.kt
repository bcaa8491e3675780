/*
 * Models a paged category reply: a list of Data entries plus message, status and pagination
 * details.
 */
package sytanex.callernameannouncer.announcer.speaker.models.category

import androidx.annotation.Keep

@Keep
data class CategoriesResponse(
    val data: List<Data>,
    val message: Any,
    val pagination_info: PaginationInfo,
    val status: String
)
