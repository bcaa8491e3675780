/*
 * Result callback for the SMS announcer screen. In mode 1, invoke takes a Boolean and hides the
 * toolbar's root when it is true. Otherwise it passes a string to onResult, which saves settings
 * and, outside mode 0, also logs sms_announcer_back and navigates up.
 */
package app.ui.listeners2

import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import navigation.NavigationHelper
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.SmsAnnouncerFragment

class SmsAnnouncerResultLambda(
    val fragment: SmsAnnouncerFragment,
    val mode: Int
) : Function1<Any?, Unit> {
    fun onResult(data: String?) {
        when (mode) {
            0 -> {
                SmsAnnouncerFragment.saveSettings(fragment)
            }
            else -> {
                SmsAnnouncerFragment.saveSettings(fragment)
                val activity3 = fragment.activity
                if (activity3 is MainActivity) {
                    (activity3 as MainActivity).logEvent("sms_announcer_back")
                }
                val currentDestination =
                    NavigationHelper.findNavController(fragment)
                        .currentDestination
                // Navigating up only while the SMS announcer is current stops a delayed callback
                // from popping a different destination.
                if (currentDestination != null && currentDestination.id == R.id.smsAnnouncerFragment) {
                    NavigationHelper.findNavController(fragment)
                        .navigateUp()
                }
            }
        }
    }

    override fun invoke(p: Any?) {
        when (mode) {
            1 -> {
                // Any other argument type in mode 1 makes this cast throw ClassCastException.
                val bool = p as Boolean
                if (bool) {
                    fragment.binding
                        .toolbar
                        .root
                        .setVisibility(8)
                }
            }
            else -> {
                onResult(p as String?)
            }
        }
    }
}
