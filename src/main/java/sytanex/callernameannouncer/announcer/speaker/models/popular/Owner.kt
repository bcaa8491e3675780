/*
 * Describes the account that owns a Data entry, nested as its owner.
 */
package sytanex.callernameannouncer.announcer.speaker.models.popular

import androidx.annotation.Keep

@Keep
data class Owner(
    val date_joined: Double,
    val email: String,
    val first_name: String,
    val id: Int,
    val is_active: Boolean,
    val last_name: String,
    val username: String
)
