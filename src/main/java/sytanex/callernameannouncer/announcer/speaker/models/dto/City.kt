package sytanex.callernameannouncer.announcer.speaker.models.dto

import androidx.annotation.Keep

/** The forecast's city block. */
@Keep
data class City(
    val id: Long?,
    val name: String?,
    val country: String?,
    val timezone: Int?
)
