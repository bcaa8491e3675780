/*
 * Holds a category's name, image string and mutable selection flag.
 */
package sytanex.callernameannouncer.announcer.speaker.models

import androidx.annotation.Keep

@Keep
data class CategoryData(
    val categoryName: String,
    val categoryImage : String,
    var isSelected: Boolean = false
)
