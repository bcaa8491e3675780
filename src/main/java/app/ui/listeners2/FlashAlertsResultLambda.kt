/*
 * Result callback for the flash alerts screen. In mode 1, invoke hides the card when passed true.
 * Other invokes pass a string to onResult, which saves states and, outside mode 0, also logs
 * flash_alert_back and navigates up.
 */
package app.ui.listeners2

import sytanex.callernameannouncer.announcer.speaker.MainActivity
import sytanex.callernameannouncer.announcer.speaker.R
import androidx.navigation.fragment.NavHostFragment as NavigationHelper
import sytanex.callernameannouncer.announcer.speaker.ui.fragments.announcers.FlashAlertsFragment

class FlashAlertsResultLambda(
    val fragment: FlashAlertsFragment,
    val mode: Int
) : Function1<Any?, Unit> {
    fun onResult(data: String?) {
        when (mode) {
            0 -> {
                fragment.saveStates()
            }
            else -> {
                fragment.saveStates()
                val activity3 = fragment.activity
                if (activity3 is MainActivity) {
                    (activity3 as MainActivity).logEvent("flash_alert_back")
                }
                // NavigationHelper here is an import alias of NavHostFragment, whose static
                // findNavController locates the controller from the fragment.
                val currentDestination =
                    NavigationHelper.findNavController(fragment)
                        .currentDestination
                // The id check keeps navigateUp from leaving any screen other than flash alerts.
                if (currentDestination != null && currentDestination.id == R.id.flashAlertsFragment) {
                    NavigationHelper.findNavController(fragment)
                        .navigateUp()
                }
            }
        }
    }

    override fun invoke(p: Any?) {
        when (mode) {
            1 -> {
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
