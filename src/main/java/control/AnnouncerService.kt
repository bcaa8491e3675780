package control

import announcer.AnnouncerPreferencesOwner

/**
 * A service that announces and can be told to stop: the notification's Stop action reaches it
 * through announcer.AnnouncerHolder (as its listener) and ends up in [stopAnnouncing].
 */
interface AnnouncerService : AnnouncerPreferencesOwner {
    fun stopAnnouncing()

    override fun onStopTts() = stopAnnouncing()
}
