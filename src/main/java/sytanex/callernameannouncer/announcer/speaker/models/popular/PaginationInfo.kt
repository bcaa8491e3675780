/*
 * Holds paging metadata, the current page, page size and totals.
 */
package sytanex.callernameannouncer.announcer.speaker.models.popular

import androidx.annotation.Keep

/**
 * Unlike next, previous is typed Any.
 */
@Keep
data class PaginationInfo(
    val next: String,
    val page: Int,
    val page_size: Int,
    val previous: Any,
    val total_data: Int,
    val total_pages: Int
)
