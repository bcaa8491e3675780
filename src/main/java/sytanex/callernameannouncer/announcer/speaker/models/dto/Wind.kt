/*
 * Holds wind direction, gust and speed. Any of them may be null.
 */
package sytanex.callernameannouncer.announcer.speaker.models.dto

import androidx.annotation.Keep

@Keep
data class Wind(
    val deg: Int?,
    val gust: Double?,
    val speed: Double?
)
