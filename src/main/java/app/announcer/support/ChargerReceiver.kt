/*
 * Turns charger and battery broadcasts into spoken announcements and battery state on the service
 * it is built with. For plug and unplug events it walks a chain of gates: the main battery
 * announcer switch, the "batteryCharger" switch, the Do Not Disturb check with its
 * "batteryDuringDND" override, and then a per-ringer-mode switch. Only when every gate passes does
 * it fetch the localized text and call service.announceLowBattery. For status updates it rewires
 * AnnouncerHolder, copies level, plug source and temperature into the service, and calls
 * service.checkBattery with a flag that is true only near full or at low level. Settings on the
 * service are created lazily in the plug branch only; the status branch reads them as they are.
 */
package app.announcer.support

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.BatteryManager
import app.announcer.AnnouncerPreferences
import announcer.AnnouncerHolder
import sytanex.callernameannouncer.announcer.speaker.BatteryAnnouncerService
import sytanex.callernameannouncer.announcer.speaker.R

// mode 0 handles charger plug events, any other mode handles battery status updates
class ChargerReceiver(val service: BatteryAnnouncerService, val mode: Int): BroadcastReceiver() {

    /**
     * Runs on each broadcast the receiver is registered for; which branch runs is fixed by mode at
     * construction, not by the intent's action.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        when(mode) {
            0 -> {
                // Settings are built on first use, so the preference reads below do not start from
                // a null object; once set, they are reused by later broadcasts and by the service.
                if (service.settings == null) {
                    service.settings = AnnouncerPreferences(service.applicationContext)
                }
                // Any other action, or a null intent, matches neither check and nothing happens.
                if (intent?.action == Intent.ACTION_POWER_CONNECTED) {
                    // Ringer mode is read fresh at each event, so a ringer change made between
                    // plug events is taken into account.
                    val audio = service.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    if (service.settings?.isBatteryAnnouncer() == true) {
                        // Reads the raw preference with false as its default, so a switch that was
                        // never set keeps charger announcements off.
                        if (service.settings?.prefs?.getBoolean(
                                "batteryCharger",
                                false
                            ) == true
                        ) {
                            // Only an explicit false counts as not in Do Not Disturb; true goes to
                            // the override branch below. For example, with DND on and
                            // batteryDuringDND false, nothing is spoken.
                            if (service.settings?.isDoNotDisturb1() == false) {
                                // Each ringer mode has its own switch, and a mode whose switch is
                                // off stays silent. A ringer mode other than these three matches
                                // no branch.
                                when(audio.ringerMode) {
                                    AudioManager.RINGER_MODE_NORMAL -> {
                                        if (service.settings?.isBatteryRinger() == true) {
                                            val text =
                                                context!!.getString(R.string.charger_connected)
                                            // The connected text goes through the same speaking
                                            // method the service uses for low battery.
                                            service.announceLowBattery(context, text)
                                        }
                                    }
                                    AudioManager.RINGER_MODE_SILENT -> {
                                        if (service.settings?.isBatterySilent() == true) {
                                            val text =
                                                context!!.getString(R.string.charger_connected)
                                            service.announceLowBattery(context, text)
                                        }
                                    }
                                    AudioManager.RINGER_MODE_VIBRATE -> {
                                        if (service.settings?.isBatteryVibrate() == true) {
                                            val text =
                                                context!!.getString(R.string.charger_connected)
                                            service.announceLowBattery(context, text)
                                        }
                                    }
                                }
                            } else if (service.settings?.prefs?.getBoolean("batteryDuringDND", false) == true) {
                                // Reached when DND is reported on and batteryDuringDND is set. The
                                // per-mode checks are the same as in the non-DND branch, so a
                                // change to one copy usually needs the same change in the other,
                                // here and in the unplug branch.
                                when(audio.ringerMode) {
                                    AudioManager.RINGER_MODE_NORMAL -> {
                                        if (service.settings?.isBatteryRinger() == true) {
                                            val text =
                                                context!!.getString(R.string.charger_connected)
                                            service.announceLowBattery(context, text)
                                        }
                                    }
                                    AudioManager.RINGER_MODE_SILENT -> {
                                        if (service.settings?.isBatterySilent() == true) {
                                            val text =
                                                context!!.getString(R.string.charger_connected)
                                            service.announceLowBattery(context, text)
                                        }
                                    }
                                    AudioManager.RINGER_MODE_VIBRATE -> {
                                        if (service.settings?.isBatteryVibrate() == true) {
                                            val text =
                                                context!!.getString(R.string.charger_connected)
                                            service.announceLowBattery(context, text)
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (intent?.action == Intent.ACTION_POWER_DISCONNECTED) {
                    // Unplug handling mirrors the plug branch step for step and differs only in
                    // the string resource spoken.
                    val audio = service.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    if (service.settings?.isBatteryAnnouncer() == true) {
                        if (service.settings?.prefs?.getBoolean(
                                "batteryCharger",
                                false
                            ) == true
                        ) {
                            if (service.settings?.isDoNotDisturb1() == false) {
                                when(audio.ringerMode) {
                                    AudioManager.RINGER_MODE_NORMAL -> {
                                        if (service.settings?.isBatteryRinger() == true) {
                                            val text = context!!.getString(R.string.charger_disconnected)
                                            service.announceLowBattery(context, text)
                                        }
                                    }
                                    AudioManager.RINGER_MODE_SILENT -> {
                                        if (service.settings?.isBatterySilent() == true) {
                                            val text = context!!.getString(R.string.charger_disconnected)
                                            service.announceLowBattery(context, text)
                                        }
                                    }
                                    AudioManager.RINGER_MODE_VIBRATE -> {
                                        if (service.settings?.isBatteryVibrate() == true) {
                                            val text = context!!.getString(R.string.charger_disconnected)
                                            service.announceLowBattery(context, text)
                                        }
                                    }
                                }
                            } else if (service.settings?.prefs?.getBoolean("batteryDuringDND", false) == true) {
                                // This is the same DND override gate as above, used for the
                                // disconnected text.
                                when(audio.ringerMode) {
                                    AudioManager.RINGER_MODE_NORMAL -> {
                                        if (service.settings?.isBatteryRinger() == true) {
                                            val text =
                                                context!!.getString(R.string.charger_disconnected)
                                            service.announceLowBattery(context, text)
                                        }
                                    }
                                    AudioManager.RINGER_MODE_SILENT -> {
                                        if (service.settings?.isBatterySilent() == true) {
                                            val text =
                                                context!!.getString(R.string.charger_disconnected)
                                            service.announceLowBattery(context, text)
                                        }
                                    }
                                    AudioManager.RINGER_MODE_VIBRATE -> {
                                        if (service.settings?.isBatteryVibrate() == true) {
                                            val text =
                                                context!!.getString(R.string.charger_disconnected)
                                            service.announceLowBattery(context, text)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                // Runs on every status broadcast: the holder is reset, initialised with the
                // application context and then given the service as listener, in that order.
                AnnouncerHolder.reset()
                AnnouncerHolder.init(service.applicationContext)
                AnnouncerHolder.listener = service
                // The intent must be non-null here or !! throws. "level" is the standard battery
                // level extra; when it is absent, the level becomes -1.
                service.batteryLevel = intent!!.getIntExtra("level", -1)
                // The "plugged" extra picks the spoken charging source. 0 (on battery), a missing
                // extra (-1) or any other unlisted value all map to the on-battery text.
                service.chargingStatus =
                    when (intent.getIntExtra("plugged", -1)) {
                        BatteryManager.BATTERY_PLUGGED_AC -> {
                            service.getString(R.string.ac_charging)
                        }
                        BatteryManager.BATTERY_PLUGGED_USB ->
                            service.getString(R.string.usb_charging)
                        BatteryManager.BATTERY_PLUGGED_WIRELESS ->
                            service.getString(R.string.wireless_charging)
                        else ->
                            service.getString(R.string.on_batery)
                    }
                // The standard temperature extra is in tenths of a degree Celsius, so 312 becomes
                // 31.2, and a missing extra gives -0.1. The value is stored on the companion, so
                // it is shared rather than kept per instance.
                BatteryAnnouncerService.temperature = intent.getIntExtra("temperature", -1) / 10.0
                // A level of 99 or 100 counts as full and passes true.
                if (service.batteryLevel >= 99) {
                    service.checkBattery(context, true)
                } else if (service.batteryLevel <= (service.settings?.getLowBatteryLevel() ?: 15)) {
                    // Levels at or below the low threshold also pass true. The threshold falls
                    // back to 15 when settings are null, so level 12 gives true and level 50 gives
                    // false. A missing level of -1 lands here whenever the threshold is not
                    // negative.
                    service.checkBattery(context, true)
                } else {
                    // Levels between the two bounds pass false.
                    service.checkBattery(context, false)
                }
            }
        }
    }
}
