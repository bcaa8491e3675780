/*
 * Holds the paging details of a list response; previous is typed Any, while next is a String.
 */
package sytanex.callernameannouncer.announcer.speaker.models.api

import androidx.annotation.Keep

@Keep
data class PaginationInfo(
    val next: String,
    val page: Int,
    val page_size: Int,
    val previous: Any,
    val total_data: Int,
    val total_pages: Int
)
