/*
 * Holds an immutable owner profile, referenced by Lock.owner; date_joined is a Double like Lock's
 * timestamps.
 */
package sytanex.callernameannouncer.announcer.speaker.models.category

import androidx.annotation.Keep

@Keep
data class OwnerXX(
    val date_joined: Double,
    val email: String,
    val first_name: String,
    val id: Int,
    val is_active: Boolean,
    val last_name: String,
    val username: String
)
