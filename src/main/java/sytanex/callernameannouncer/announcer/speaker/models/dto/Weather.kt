/*
 * The condition code, short name and description of one forecast entry.
 */
package sytanex.callernameannouncer.announcer.speaker.models.dto

import androidx.annotation.Keep

@Keep
data class Weather(
    val id: Int?,
    val main: String?,
    val description: String?
)
