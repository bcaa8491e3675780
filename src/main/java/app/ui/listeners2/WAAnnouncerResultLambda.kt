/*
 * Result callback for the WA announcer screen. In mode 1, invoke hides the card when passed true.
 * Other invokes pass a string to onResult, which saves settings and, outside mode 0, also logs
 * wa_announcer_back and navigates up.
 */
package app.ui.listeners2

import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import navigation.NavigationHelper
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.WAAnnouncerFragment

class WAAnnouncerResultLambda(
    val fragment: WAAnnouncerFragment,
    val mode: Int
) : Function1<Any?, Unit> {
    fun onResult(data: String?) {
        when (mode) {
            0 -> {
                WAAnnouncerFragment.saveSettings(fragment)
            }
            else -> {
                WAAnnouncerFragment.saveSettings(fragment)
                val activity3 = fragment.activity
                if (activity3 is MainActivity) {
                    activity3.logEvent("wa_announcer_back")
                }
                val currentDestination2 =
                    NavigationHelper.findNavController(fragment)
                        .currentDestination
                // The destination check stops a late result from navigating up from any screen
                // other than the WA announcer.
                if (currentDestination2 != null && currentDestination2.id == R.id.waAnnouncerFragment) {
                    NavigationHelper.findNavController(fragment)
                        .navigateUp()
                }
            }
        }
    }

    override fun invoke(p: Any?) {
        when (mode) {
            1 -> {
                // In mode 1 the argument must be a Boolean or the cast throws; 8 is View.GONE.
                val bool = p as Boolean
                if (bool) {
                    fragment.binding
                        .card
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
