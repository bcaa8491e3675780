package app.listeners

import sytanex.callernameannouncer.announcer.speaker.models.Location

/**
 * Receives the city picked in the location list (MultiTypeAdapter view type 7).
 */
interface LocationListener {
    fun selectLocation(word: Location)
}
