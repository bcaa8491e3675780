/*
 * Handles two events of the battery announcer screen, picked by the kind given at construction.
 * Kind 0 reacts to the main switch: it either asks for the notification permission or turns the
 * announcer on or off and stores the choice in the fragment's preferences. Any other kind saves
 * settings, logs an event and leaves the screen.
 */
package app.ui.listeners2

import android.os.Build
import androidx.fragment.app.FragmentActivity
import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.BatteryAnnouncerFragment
import navigation.NavigationHelper

/**
 * Function1<String, Unit> callbacks of [BatteryAnnouncerFragment].
 * Handles the onMainSwitchPressed callback for the main announcer switch.
 *
 * kind: 0 = onMainSwitchPressed, anything else = back press
 */
class BatteryAnnouncerCallback(
    private val fragment: BatteryAnnouncerFragment,
    private val activity: FragmentActivity,
    private val kind: Int,
) : (String) -> Unit {

    override fun invoke(param: String) {
        when (kind) {
            0 -> { // onMainSwitchPressed
                // From API 33, posting notifications is a runtime permission. The request is made
                // only when the switch is being turned on and the permission is still missing, so
                // turning the switch off never asks.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    !fragment.hasNotificationPermission() &&
                    fragment.binding.swED.isChecked
                ) {
                    if (activity is MainActivity) {
                        activity.logEvent("notifications_permission_dialog_appeared")
                    }
                    // This branch neither starts the announcer nor stores the preference.
                    fragment.permissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
                } else {
                    if (fragment.binding.swED.isChecked) {
                        fragment.turnOnAnnouncer()
                        fragment.preferences.setBatteryAnnouncer(true)
                    } else {
                        fragment.turnOffAnnouncer()
                        fragment.preferences.setBatteryAnnouncer(false)
                    }
                }
            }
            else -> { // back press
                fragment.saveSettings()
                (activity as MainActivity).logEvent("battery_announcer_back")
                // The destination check keeps navigateUp from popping a different screen when the
                // controller has already moved on.
                if (NavigationHelper.findNavController(fragment).currentDestination?.id == R.id.batteryAnnouncerFragment) {
                    NavigationHelper.findNavController(fragment).navigateUp()
                }
            }
        }
    }
}
