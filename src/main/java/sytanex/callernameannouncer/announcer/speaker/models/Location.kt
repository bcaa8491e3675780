/*
 * Pairs a city with its country plus a mutable selection flag.
 */
package sytanex.callernameannouncer.announcer.speaker.models

import androidx.annotation.Keep

@Keep
data class Location(
    val city : String,
    val country : String,
    var isSelected : Boolean
)
