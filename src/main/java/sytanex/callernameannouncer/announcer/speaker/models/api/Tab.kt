/*
 * Holds one tab record; every property is nullable, so an absent value stays null, and category
 * accepts any type.
 */
package sytanex.callernameannouncer.announcer.speaker.models.api

import androidx.annotation.Keep

@Keep
data class Tab(
    val category: Any?,
    val created_at: Double?,
    val icon: String?,
    val id: Int?,
    val is_featured: Boolean?,
    val order: Int?,
    val status: Boolean?,
    val title: String?,
    val updated_at: Double?
)
