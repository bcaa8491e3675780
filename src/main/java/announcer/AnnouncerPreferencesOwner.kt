package announcer

/** A settings screen that speaks a test announcement and can be told to stop it. */
interface AnnouncerPreferencesOwner {
    fun onStopTts()
}
