/*
 * Holds one forecast reply. Every field is nullable, so any value that is absent stays null.
 */
package sytanex.callernameannouncer.announcer.speaker.models.dto

import androidx.annotation.Keep

@Keep
data class WeatherResponse(
    val city: City?,
    val cnt: Int?,
    val cod: String?,
    val list: List<Daily>?,
    val message: Int?
)
