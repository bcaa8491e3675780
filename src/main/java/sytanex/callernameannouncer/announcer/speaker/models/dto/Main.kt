/*
 * The temperature readings and humidity of one forecast entry, all nullable.
 */
package sytanex.callernameannouncer.announcer.speaker.models.dto

import androidx.annotation.Keep

@Keep
data class Main(
    val temp: Double?,
    val feels_like: Double?,
    val temp_min: Double?,
    val temp_max: Double?,
    val humidity: Int?
)
