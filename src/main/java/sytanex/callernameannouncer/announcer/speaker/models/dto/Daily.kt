package sytanex.callernameannouncer.announcer.speaker.models.dto

import androidx.annotation.Keep

/** One forecast entry: unix time, its text form ("2024-01-31 15:00:00") and the readings. */
@Keep
data class Daily(
    val dt: Long?,
    val dt_txt: String?,
    val main: Main?,
    val weather: List<Weather>?,
    val wind: Wind?
)
