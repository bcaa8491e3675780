package sytanex.callernameannouncer.announcer.speaker.dialer

import android.content.Context
import android.media.AudioManager
import android.util.Log
import app.announcer.AnnouncerPreferences
import kotlinx.coroutines.flow.first
import v3.ContactRepository
import w3.CallTestRepository

/** Builds the spoken text for an incoming call from the call announcer settings. */
object CallAnnouncement {

    /** What the customize-contacts tables say about one caller. */
    class ContactSettings(
        val dontAnnounce: Boolean,
        val customName: String?,
        val ringtone: String?,
        val wallpaper: String?
    )

    /** Same number when the digits agree (the last 10, so "+1 555 0100" matches "5550100"). */
    fun samePhone(a: String?, b: String?): Boolean {
        val x = a.orEmpty().filter { it.isDigit() }
        val y = b.orEmpty().filter { it.isDigit() }
        if (x.isEmpty() || y.isEmpty()) return false
        return x.takeLast(10).let { y.endsWith(it) } || y.takeLast(10).let { x.endsWith(it) }
    }

    /**
     * Reads the don't-announce list (contacts table) and the custom announcement of [number]
     * (customAnnounce table). Runs off the main thread; null when the tables cannot be read.
     */
    suspend fun lookup(calls: CallTestRepository, contacts: ContactRepository, number: String): ContactSettings? = try {
        val dontAnnounce = calls.contactDao.getAll().any { samePhone(it.phoneNumber, number) }
        val row = contacts.dao.getCustomAnnounceList().first().firstOrNull { samePhone(it.phoneNumber, number) }
        ContactSettings(
            dontAnnounce,
            row?.takeIf { it.customName }?.selectedCustomName?.takeIf { it.isNotBlank() },
            row?.takeIf { it.customRingtone }?.selectedRingtone?.takeIf { it.isNotBlank() },
            row?.selectedWallpaper?.takeIf { it.isNotBlank() }
        )
    } catch (e: Exception) {
        Log.e("CALL_ANNOUNCER", "lookup: ${e.message}")
        null
    }

    /**
     * Returns null when nothing is to be spoken: the call announcer is off, quiet hours are on
     * (doNotDisturb1) without callDuringDND, the caller is on the don't-announce list, the ringer mode is not chosen (callRinger / callVibrate / callSilent),
     * or the caller kind (known name / unknown number) is not chosen. A custom name replaces the
     * contact name; unknown numbers are spoken digit by digit.
     */
    fun build(
        context: Context, settings: AnnouncerPreferences, callerName: String, number: String,
        contact: ContactSettings? = null
    ): String? {
        val prefs = settings.prefs
        if (!prefs.getBoolean("announceCall", false)) return null
        if (settings.isDoNotDisturb1() && !prefs.getBoolean("callDuringDND", false)) return null
        if (contact?.dontAnnounce == true) return null
        val ringerAllowed = when ((context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).ringerMode) {
            AudioManager.RINGER_MODE_SILENT -> prefs.getBoolean("callSilent", false)
            AudioManager.RINGER_MODE_VIBRATE -> prefs.getBoolean("callVibrate", false)
            else -> prefs.getBoolean("callRinger", true)
        }
        if (!ringerAllowed) return null
        val known = callerName.isNotEmpty() && callerName != "Unknown Number" && callerName != number
        val name = when {
            contact?.customName != null -> contact.customName
            known -> {
                if (!prefs.getBoolean("callerName", false)) return null
                callerName
            }
            else -> {
                if (!prefs.getBoolean("unknownNumber", false)) return null
                number.replace("", " ").trim()
            }
        }
        return prefs.getString("callNameBefore", "Hello ") + name + prefs.getString("callNameAfter", " is calling")
    }
}
